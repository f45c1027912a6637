package im.zego.zegoexpress.constants;

/** Stand-in for the streaming engine SDK (not served): a video flip mode; passed through to handlers. */
public enum ZegoVideoFlipMode {
}
