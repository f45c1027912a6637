package im.zego.zegoexpress;

/** Stand-in for the streaming engine SDK (not served): a media player instance, handed to video frame handlers. */
public class ZegoMediaPlayer {
}
