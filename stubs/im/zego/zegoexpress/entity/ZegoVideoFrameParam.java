package im.zego.zegoexpress.entity;

/** Stand-in for the streaming engine SDK (not served): a raw video frame's format; passed through to handlers. */
public class ZegoVideoFrameParam {
}
