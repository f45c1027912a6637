package im.zego.zegoexpress.constants;

/** Stand-in for the streaming engine SDK (not served): a remote device's state; passed through to handlers. */
public enum ZegoRemoteDeviceState {
}
