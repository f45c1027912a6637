package im.zego.zegoexpress.constants;

/** Stand-in for the streaming engine SDK (not served): a video codec id; passed through to handlers. */
public enum ZegoVideoCodecID {
}
