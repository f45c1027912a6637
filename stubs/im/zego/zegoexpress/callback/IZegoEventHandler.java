/*
 * Declares only a few video callbacks of the streaming engine's event handler; the SDK's own
 * handler also covers many other events, such as room, stream and device updates.
 */
package im.zego.zegoexpress.callback;

import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoVideoCodecID;

/**
 * Stand-in for the streaming engine SDK (not served): the app's engine event handler. A handler
 * overrides the events it wants; the others do nothing.
 */
public interface IZegoEventHandler {
    default void onPlayerVideoSizeChanged(String streamID, int width, int height) {}

    default void onPublisherVideoSizeChanged(int width, int height, ZegoPublishChannel channel) {}

    default void onPublisherVideoEncoderChanged(ZegoVideoCodecID fromCodecID, ZegoVideoCodecID toCodecID, ZegoPublishChannel channel) {}

    default void onPlayerRenderVideoFirstFrame(String streamID) {}

    default void onPlayerSyncRecvRenderVideoFirstFrame(String streamID) {}

    default void onPlayerRenderCameraVideoFirstFrame(String streamID) {}

    default void onPlayerRenderMultiViewFirstFrame(String streamID, String viewID) {}

    default void onPlayerRecvVideoFirstFrame(String streamID) {}

    default void onPlayerSyncRecvVideoFirstFrame(String streamID) {}

    default void onPlayerLowFpsWarning(ZegoVideoCodecID codecID, String streamID) {}

    default void onRemoteCameraStateUpdate(String streamID, ZegoRemoteDeviceState state) {}

    default void onPublisherCapturedVideoFirstFrame(ZegoPublishChannel channel) {}

    default void onPublisherSendVideoFirstFrame(ZegoPublishChannel channel) {}

    default void onPublisherRenderVideoFirstFrame(ZegoPublishChannel channel) {}
}
