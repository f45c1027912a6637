package im.zego.zegoexpress.constants;

/** Stand-in for the streaming engine SDK (not served): the publish channel a capture or process event belongs to. */
public enum ZegoPublishChannel {
    MAIN,
    AUX
}
