package im.zego.zegoexpress.entity;

/** Stand-in for the streaming engine SDK (not served): the encoder settings a traffic control event asks for. */
public class ZegoTrafficControlInfo {
    public int width;
    public int height;
    public int fps;
    public int bitrate;
}
