package im.zego.zegoexpress.callback;

import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.entity.ZegoTrafficControlInfo;

/** Stand-in for the streaming engine SDK (not served): the app's own video capture, driven by the engine. */
public interface IZegoCustomVideoCaptureHandler {
    void onStart(ZegoPublishChannel channel);

    void onStop(ZegoPublishChannel channel);

    void onRequestKeyFrame(ZegoPublishChannel channel);

    void onEncodedDataTrafficControl(ZegoTrafficControlInfo trafficControlInfo, ZegoPublishChannel channel);
}
