/*
 * Checks that ZegoCallbackHelpers' static call methods forward each engine callback to the handler
 * object they are given, with the arguments in order. It also checks that the crypto helpers
 * return the handler's own value, or a default when the handler throws. Every handler appends a
 * line to seen, so one list comparison checks both what was called and in what order.
 */
package im.zego.zegoexpress.utils;

import static org.junit.Assert.assertEquals;

import im.zego.zegoexpress.callback.IZegoCustomMediaCrypto;
import im.zego.zegoexpress.callback.IZegoCustomMediaCryptoFactory;
import im.zego.zegoexpress.callback.IZegoCustomVideoCaptureHandler;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.entity.ZegoTrafficControlInfo;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The engine's calls reach the app's handlers; crypto calls keep their defaults. */
public class ZegoCallbackHelpersTest {
    /**
     * Shared record of handler calls. Each test builds its own instance of the class, so the list
     * starts empty.
     */
    private final List<String> seen = new ArrayList<>();

    @Test
    public void eventsReachTheirHandlersWithArguments() {
        // Overrides two events. The calls below check that each helper reaches the matching method
        // on the handler passed in.
        IZegoEventHandler first = new IZegoEventHandler() {
            @Override public void onPlayerVideoSizeChanged(String streamID, int width, int height) {
                seen.add("size " + streamID + " " + width + "x" + height);
            }
            @Override public void onPlayerSyncRecvVideoFirstFrame(String streamID) {
                seen.add("first " + streamID);
            }
        };
        // A second handler for the same event. "second s2" shows that the helper calls only the
        // handler it was handed, not a shared one.
        IZegoEventHandler second = new IZegoEventHandler() {
            @Override public void onPlayerSyncRecvVideoFirstFrame(String streamID) {
                seen.add("second " + streamID);
            }
        };
        // Only onStart and traffic control record anything. onStop and onRequestKeyFrame are left
        // empty because the test never calls them.
        IZegoCustomVideoCaptureHandler capture = new IZegoCustomVideoCaptureHandler() {
            @Override public void onStart(ZegoPublishChannel channel) { seen.add("start " + channel); }
            @Override public void onStop(ZegoPublishChannel channel) {}
            @Override public void onRequestKeyFrame(ZegoPublishChannel channel) {}
            // The helper takes four ints and builds a ZegoTrafficControlInfo from them. In the
            // call below, 1280, 720, 30 and 1500 come out as width, height, fps and bitrate.
            @Override public void onEncodedDataTrafficControl(ZegoTrafficControlInfo info, ZegoPublishChannel channel) {
                seen.add("traffic " + info.width + "x" + info.height + "@" + info.fps + " " + info.bitrate + " " + channel);
            }
        };

        ZegoCallbackHelpers.callOnPlayerVideoSizeChangedMethod(first, "s1", 640, 480);
        ZegoCallbackHelpers.callOnPlayerSyncRecvVideoFirstFrameMethod(first, "s1");
        ZegoCallbackHelpers.callOnPlayerSyncRecvVideoFirstFrameMethod(second, "s2");
        ZegoCallbackHelpers.callCustomVideoCaptureOnStartMethod(capture, ZegoPublishChannel.AUX);
        // The channel is passed through unchanged. Its name, MAIN, shows up in the recorded line.
        ZegoCallbackHelpers.callCustomVideoCaptureOnEncodedDataTrafficControlMethod(capture, 1280, 720, 30, 1500, ZegoPublishChannel.MAIN);

        assertEquals(List.of("size s1 640x480", "first s1", "second s2", "start AUX", "traffic 1280x720@30 1500 MAIN"), seen);
    }

    @Test
    public void cryptoCallsGoThroughTheFactoryAndFallBackToDefaults() {
        // Adds 16 to the source length, so 1024 gives 1040 through the helper.
        IZegoCustomMediaCrypto crypto = new IZegoCustomMediaCrypto() {
            @Override public int getEncryptDstLen(int srcLen) { return srcLen + 16; }
            // Copies the whole source into dst and reports 0. dst is sized to exactly three bytes,
            // so put cannot overflow.
            @Override public int onAudioEncryptCallback(ByteBuffer src, ByteBuffer dst) { dst.put(src); return 0; }
            // Throws on purpose, so the video-encrypt helper has to fall back to its default
            // return value.
            @Override public int onVideoEncryptCallback(ByteBuffer src, ByteBuffer dst) { throw new IllegalStateException(); }
            @Override public int onAudioDecryptCallback(ByteBuffer src, ByteBuffer dst) { return 0; }
            @Override public int onVideoDecryptCallback(ByteBuffer src, ByteBuffer dst) { return 0; }
        };
        // Throws from getEncryptDstLen. The helper then returns the source length passed in, 1024.
        IZegoCustomMediaCrypto failing = new IZegoCustomMediaCrypto() {
            @Override public int getEncryptDstLen(int srcLen) { throw new IllegalStateException(); }
            @Override public int onAudioEncryptCallback(ByteBuffer src, ByteBuffer dst) { return 0; }
            @Override public int onVideoEncryptCallback(ByteBuffer src, ByteBuffer dst) { return 0; }
            @Override public int onAudioDecryptCallback(ByteBuffer src, ByteBuffer dst) { return 0; }
            @Override public int onVideoDecryptCallback(ByteBuffer src, ByteBuffer dst) { return 0; }
        };
        // Hands out the single crypto object and records the URL and the VOD flag it was asked
        // for.
        IZegoCustomMediaCryptoFactory factory = new IZegoCustomMediaCryptoFactory() {
            @Override public IZegoCustomMediaCrypto createMediaCrypto(String url, boolean isVOD) {
                seen.add("create " + url + " " + isVOD);
                return crypto;
            }
            // Records whether the object being destroyed is the same instance that create
            // returned.
            @Override public void destroyMediaCrypto(IZegoCustomMediaCrypto c) { seen.add("destroy " + (c == crypto)); }
        };

        // The helper returns Object. The later helpers accept that value and use it as the crypto
        // handler.
        Object made = ZegoCallbackHelpers.callCustomMediaCryptoCreateMethod(factory, "rtmp://a/b", true);
        assertEquals(1040, ZegoCallbackHelpers.callCustomMediaCryptoGetEncryptDstLenMethod(made, 1024));
        ByteBuffer dst = ByteBuffer.allocate(3);
        assertEquals(0, ZegoCallbackHelpers.callCustomMediaCryptoOnAudioEncryptCallbackMethod(made, ByteBuffer.wrap(new byte[] {1, 2, 3}), dst));
        // put moved dst's position to 3, but the absolute get(2) still reads the third copied
        // byte.
        assertEquals(3, dst.get(2));
        // A handler that fails leaves the defaults: 1 for a callback, the source length for the size.
        assertEquals(1, ZegoCallbackHelpers.callCustomMediaCryptoOnVideoEncryptCallbackMethod(made, ByteBuffer.allocate(1), ByteBuffer.allocate(1)));
        assertEquals(1024, ZegoCallbackHelpers.callCustomMediaCryptoGetEncryptDstLenMethod(failing, 1024));
        // Goes through the factory, not the crypto object, which is why "destroy true" closes the
        // list.
        ZegoCallbackHelpers.callCustomMediaCryptoDestroyMethod(factory, made);
        assertEquals(List.of("create rtmp://a/b true", "destroy true"), seen);
    }
}
