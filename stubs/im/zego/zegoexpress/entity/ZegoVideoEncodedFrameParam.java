package im.zego.zegoexpress.entity;

/** Stand-in for the streaming engine SDK (not served): an encoded video frame's format; passed through to handlers. */
public class ZegoVideoEncodedFrameParam {
}
