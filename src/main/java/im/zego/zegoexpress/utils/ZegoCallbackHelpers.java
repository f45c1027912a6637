/*
 * Forwards callbacks to handler and listener objects through cached java.lang.reflect.Method
 * handles looked up on the handler interfaces, so each call site can pass its target as a plain
 * Object. Some handles are resolved once in the static initializer, and a call is skipped when its
 * handle is null. The rest are resolved on first use and stored in their static field for later
 * calls. Reflection failures and exceptions thrown by a handler are swallowed, and wrappers that
 * return a value fall back to a fixed default. One shared ZegoTrafficControlInfo instance is
 * reused for every traffic-control callback.
 */
package im.zego.zegoexpress.utils;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.callback.IZegoCustomMediaCrypto;
import im.zego.zegoexpress.callback.IZegoCustomMediaCryptoFactory;
import im.zego.zegoexpress.callback.IZegoCustomVideoCaptureHandler;
import im.zego.zegoexpress.callback.IZegoCustomVideoProcessHandler;
import im.zego.zegoexpress.callback.IZegoCustomVideoRenderHandler;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerTakeSnapshotCallback;
import im.zego.zegoexpress.callback.IZegoMediaPlayerVideoHandler;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoVideoCodecID;
import im.zego.zegoexpress.constants.ZegoVideoFlipMode;
import im.zego.zegoexpress.entity.ZegoTrafficControlInfo;
import im.zego.zegoexpress.entity.ZegoVideoEncodedFrameParam;
import im.zego.zegoexpress.entity.ZegoVideoFrameParam;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * All entry points are static, and the cached Method fields are shared by every caller and every
 * handler instance.
 */
public class ZegoCallbackHelpers {
    private static final String TAG = "ZegoCallbackHelpers";
    /**
     * Single instance reused by callCustomVideoCaptureOnEncodedDataTrafficControlMethod, which
     * overwrites its fields on each call. A handler that keeps the reference sees later values,
     * not the ones it was called with.
     */
    static ZegoTrafficControlInfo trafficControlInfo = new ZegoTrafficControlInfo();
    /**
     * Resolved eagerly by initVideoFrameMethod. If this lookup fails, the extra-info overload
     * below is also left null, because both lookups share one try block.
     */
    static Method zegoMediaPlayerVideoHandlerOnVideoFrameMethod = null;
    /**
     * Overload that adds a trailing JSONObject of extra info. It is set only if the lookup above
     * succeeded.
     */
    static Method zegoMediaPlayerVideoHandlerOnVideoFrameWithExtraInfoMethod = null;
    /**
     * Resolved lazily by callCustomVideoCaptureOnStartMethod. While it is null, every call repeats
     * the lookup.
     */
    static Method CustomVideoCaptureOnStartMethod = null;
    static Method CustomVideoCaptureOnStopMethod = null;
    static Method CustomVideoCaptureOnRequestKeyFrameMethod = null;
    static Method CustomVideoProcessOnStartMethod = null;
    static Method CustomVideoProcessOnStopMethod = null;
    /**
     * Eager render handles, assigned only by their init methods in the static initializer. A null
     * here disables that callback for as long as the class is loaded.
     */
    static Method CustomVideoRenderOnCapturedVideoFrameRawDataMethod = null;
    static Method CustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod = null;
    static Method CustomVideoRenderOnRemoteVideoFrameEncodedDataMethod = null;
    /**
     * Lazily cached IZegoEventHandler handles. Each stays null until its wrapper first finds the
     * method, and the stored handle is reused after that.
     */
    static Method OnPlayerVideoSizeChangedMethod = null;
    static Method OnPublishVideoSizeChangedMethod = null;
    static Method OnPublishVideoEncoderChangedMethod = null;
    static Method OnPlayerRenderVideoFirstFrameMethod = null;
    static Method OnPlayerSyncRecvRenderVideoFirstFrameMethod = null;
    static Method OnPlayerRenderCameraVideoFirstFrameMethod = null;
    static Method OnPlayerRenderMultiViewFirstFrameMethod = null;
    static Method OnPlayerRecvVideoFirstFrameMethod = null;
    static Method OnPlayerSyncRecvVideoFirstFrameMethod = null;
    static Method OnPlayerLowFpsWarningMethod = null;
    static Method OnRemoteCameraStateUpdateMethod = null;
    /**
     * Lazily resolved handle for onEncodedDataTrafficControl(ZegoTrafficControlInfo,
     * ZegoPublishChannel), always invoked with the shared trafficControlInfo.
     */
    static Method CustomVideoCapturOnEncodedDataTrafficControl = null;
    static Method OnPublisherCapturedVideoFirstFrameMethod = null;
    static Method OnPublisherSendVideoFirstFrameMethod = null;
    static Method OnPublisherRenderVideoFirstFrameMethod = null;
    /**
     * Eager handles for the custom video process callbacks, filled from the static initializer.
     */
    static Method OnCapturedUnprocessedRawDataMethod = null;
    static Method OnCapturedUnprocessedTextureDataMethod = null;
    static Method GetCustomVideoProcessInputSurfaceTexture = null;
    static Method CallMediaPlayerSnapshotMethod = null;
    /**
     * Crypto handles all come from initCustomMediaCryptoMethod. A failed lookup leaves that
     * handle, and every handle looked up after it, null.
     */
    static Method CustomMediaCryptoCreateMethod = null;
    static Method CustomMediaCryptoDestroyMethod = null;
    static Method CustomMediaCryptoGetEncryptDstLenMethod = null;
    static Method CustomMediaCryptoOnAudioEncryptCallbackMethod = null;
    static Method CustomMediaCryptoOnVideoEncryptCallbackMethod = null;
    static Method CustomMediaCryptoOnAudioDecryptCallbackMethod = null;
    static Method CustomMediaCryptoOnVideoDecryptCallbackMethod = null;

    static {

        // The init calls do not depend on each other. Each one swallows its own
        // NoSuchMethodException, so one missing method does not stop the remaining lookups.
        initVideoFrameMethod();
        initCaptureVideoFrameRawDataMethod();
        initCustomVideoRenderRemoteFrameDataMethod();
        initCustomVideoRenderOnRemoteVideoFrameEncodedDataMethod();
        initOnCapturedUnprocessedRawDataMethod();
        initOnCapturedUnprocessedTextureDataMethod();
        initOnGetSurfaceTextureMethod();
        initMediaPlayerSnapshotMethod();
        initCustomMediaCryptoMethod();
    }

    /**
     * Resolves both onVideoFrame overloads of IZegoMediaPlayerVideoHandler; they differ only by
     * the trailing JSONObject parameter.
     */
    private static void initVideoFrameMethod() {
        try {
            Class<?>[] classes = new Class[] {
                ZegoMediaPlayer.class,
                ByteBuffer[].class,
                int[].class,
                ZegoVideoFrameParam.class
            };
            // getDeclaredMethod matches the exact parameter types, so array types such as
            // ByteBuffer[] and int[] must equal the interface signature. A mismatch throws and
            // leaves the field null.
            zegoMediaPlayerVideoHandlerOnVideoFrameMethod = IZegoMediaPlayerVideoHandler.class.getDeclaredMethod(
                "onVideoFrame",
                classes
            );

            classes = new Class[] {
                ZegoMediaPlayer.class,
                ByteBuffer[].class,
                int[].class,
                ZegoVideoFrameParam.class,
                JSONObject.class
            };
            zegoMediaPlayerVideoHandlerOnVideoFrameWithExtraInfoMethod = IZegoMediaPlayerVideoHandler.class.getDeclaredMethod(
                "onVideoFrame",
                classes
            );
        }catch (NoSuchMethodException ignored){
        }
    }

    /**
     * Looks up onCapturedVideoFrameRawData: plane buffers, per-plane strides, frame parameters,
     * flip mode, then the publish channel.
     */
    private static void initCaptureVideoFrameRawDataMethod() {
        try {
            Class<?>[] classes = new Class[] {
                ByteBuffer[].class,
                int[].class,
                ZegoVideoFrameParam.class,
                ZegoVideoFlipMode.class,
                ZegoPublishChannel.class
            };
            CustomVideoRenderOnCapturedVideoFrameRawDataMethod = IZegoCustomVideoRenderHandler.class.getDeclaredMethod(
                "onCapturedVideoFrameRawData",
                classes
            );

        }catch (NoSuchMethodException ignored){
        }
    }

    /**
     * Remote raw frames are identified by a stream ID string rather than a publish channel.
     */
    private static void initCustomVideoRenderRemoteFrameDataMethod() {
        try {
            Class<?>[] classes = new Class[] {
                ByteBuffer[].class,
                int[].class,
                ZegoVideoFrameParam.class,
                String.class
            };
            CustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod = IZegoCustomVideoRenderHandler.class.getDeclaredMethod(
                "onRemoteVideoFrameRawData",
                classes
            );

        }catch (NoSuchMethodException ignored){
        }
    }

    /**
     * Encoded frames come in one ByteBuffer with an explicit int length and a long reference time.
     * int.class and long.class are the primitive classes, so a signature using Integer or Long
     * would not match.
     */
    private static void initCustomVideoRenderOnRemoteVideoFrameEncodedDataMethod() {
        try {
            Class<?>[] classes = new Class[] {
                ByteBuffer.class,
                int.class,
                ZegoVideoEncodedFrameParam.class,
                long.class,
                String.class
            };
            CustomVideoRenderOnRemoteVideoFrameEncodedDataMethod = IZegoCustomVideoRenderHandler.class.getDeclaredMethod(
                "onRemoteVideoFrameEncodedData",
                classes
            );

        }catch (NoSuchMethodException ignored){
        }
    }

    /**
     * Unprocessed raw data uses a single ByteBuffer but still carries a stride array.
     */
    private static void initOnCapturedUnprocessedRawDataMethod() {
        try {
            Class<?>[] classes = new Class[] {
                ByteBuffer.class,
                int[].class,
                ZegoVideoFrameParam.class,
                long.class,
                ZegoPublishChannel.class
            };
            OnCapturedUnprocessedRawDataMethod = IZegoCustomVideoProcessHandler.class.getDeclaredMethod(
                "onCapturedUnprocessedRawData",
                classes
            );

        }catch (NoSuchMethodException ignored){
        }
    }

    /**
     * Texture variant: three ints (texture ID, width, height, as passed by
     * onCapturedUnprocessedTextureData), a long timestamp and the channel.
     */
    private static void initOnCapturedUnprocessedTextureDataMethod() {
        try {
            Class<?>[] classes = new Class[] {
                int.class,
                int.class,
                int.class,
                long.class,
                ZegoPublishChannel.class
            };
            OnCapturedUnprocessedTextureDataMethod = IZegoCustomVideoProcessHandler.class.getDeclaredMethod(
                "onCapturedUnprocessedTextureData",
                classes
            );

        }catch (NoSuchMethodException ignored){
        }
    }

    /**
     * Unlike the other process-handler lookups, this callback's return value is handed back to the
     * wrapper's caller.
     */
    private static void initOnGetSurfaceTextureMethod() {
        try {
            Class<?>[] classes = new Class[] {
                int.class,
                int.class,
                ZegoPublishChannel.class
            };
            GetCustomVideoProcessInputSurfaceTexture = IZegoCustomVideoProcessHandler.class.getDeclaredMethod(
                "getCustomVideoProcessInputSurfaceTexture",
                classes
            );

        }catch (NoSuchMethodException ignored){
        }
    }

    /**
     * The snapshot result callback takes an int followed by a Bitmap.
     */
    private static void initMediaPlayerSnapshotMethod() {
        try {
            Class<?>[] classes = new Class[] {
                int.class,
                Bitmap.class
            };
            CallMediaPlayerSnapshotMethod = IZegoMediaPlayerTakeSnapshotCallback.class.getDeclaredMethod(
                "onPlayerTakeSnapshotResult",
                classes
            );

        }catch (NoSuchMethodException ignored){
        }
    }

    /**
     * Seven lookups run in a fixed order inside one try block: the two factory methods, then
     * getEncryptDstLen, then the four encrypt/decrypt callbacks. If getEncryptDstLen is not found,
     * for example, the four callback handles after it are never looked up and stay null, while the
     * two factory handles before it remain set.
     */
    private static void initCustomMediaCryptoMethod() {
        try {
            Class<?>[] classes = new Class[] {
                    String.class,
                    boolean.class
            };
            // createMediaCrypto and destroyMediaCrypto are looked up on the factory interface; the
            // other five are looked up on IZegoCustomMediaCrypto itself.
            CustomMediaCryptoCreateMethod = IZegoCustomMediaCryptoFactory.class.getDeclaredMethod(
                    "createMediaCrypto",
                    classes
            );

            classes = new Class[] {
                    IZegoCustomMediaCrypto.class
            };
            CustomMediaCryptoDestroyMethod = IZegoCustomMediaCryptoFactory.class.getDeclaredMethod(
                    "destroyMediaCrypto",
                    classes
            );

            classes = new Class[] {
                    int.class
            };
            // The single int parameter is the source length that
            // callCustomMediaCryptoGetEncryptDstLenMethod passes through.
            CustomMediaCryptoGetEncryptDstLenMethod = IZegoCustomMediaCrypto.class.getDeclaredMethod(
                    "getEncryptDstLen",
                    classes
            );

            classes = new Class[] {
                    ByteBuffer.class,
                    ByteBuffer.class
            };
            // The four encrypt/decrypt callbacks share the (ByteBuffer, ByteBuffer) signature,
            // source first and destination second.
            CustomMediaCryptoOnAudioEncryptCallbackMethod = IZegoCustomMediaCrypto.class.getDeclaredMethod(
                    "onAudioEncryptCallback",
                    classes
            );

            classes = new Class[] {
                    ByteBuffer.class,
                    ByteBuffer.class
            };
            CustomMediaCryptoOnVideoEncryptCallbackMethod = IZegoCustomMediaCrypto.class.getDeclaredMethod(
                    "onVideoEncryptCallback",
                    classes
            );

            classes = new Class[] {
                    ByteBuffer.class,
                    ByteBuffer.class
            };
            CustomMediaCryptoOnAudioDecryptCallbackMethod = IZegoCustomMediaCrypto.class.getDeclaredMethod(
                    "onAudioDecryptCallback",
                    classes
            );

            classes = new Class[] {
                    ByteBuffer.class,
                    ByteBuffer.class
            };
            CustomMediaCryptoOnVideoDecryptCallbackMethod = IZegoCustomMediaCrypto.class.getDeclaredMethod(
                    "onVideoDecryptCallback",
                    classes
            );

        }catch (NoSuchMethodException ignored){
        }
    }

    /**
     * Delivers a media player frame to each onVideoFrame overload that was resolved: first the
     * four-argument one, then the one with extraInfo. When both handles exist, the target receives
     * every frame through both methods.
     */
    public static void callMediaVideoFrameMethod(Object object, ZegoMediaPlayer mediaPlayer, ByteBuffer[] buffers, int[] stride, ZegoVideoFrameParam params, JSONObject extraInfo) {
        Method method = zegoMediaPlayerVideoHandlerOnVideoFrameMethod;
        try {
            if(method != null){
                // If this invoke throws, control jumps to the catch, so the extraInfo overload is
                // not called for that frame.
                method.invoke(object, mediaPlayer, buffers, stride, params);
            }

            method = zegoMediaPlayerVideoHandlerOnVideoFrameWithExtraInfoMethod;
            if(method != null){
                method.invoke(object, mediaPlayer, buffers, stride, params, extraInfo);
            }
        }catch (IllegalAccessException | InvocationTargetException ignored){}
    }

    /**
     * Lazy pattern shared by the lookup-on-demand wrappers: read the cached field, look the method
     * up and store it only when it is null, then invoke. A failed lookup throws before the store,
     * so the field stays null and the next call tries again.
     */
    public static void callCustomVideoCaptureOnStartMethod(Object object, ZegoPublishChannel channel) {
        Method method = CustomVideoCaptureOnStartMethod;
        try {
            if (method == null) {
                Class<?>[] classes = new Class[] {ZegoPublishChannel.class};
                method = IZegoCustomVideoCaptureHandler.class.getDeclaredMethod("onStart", classes);
                CustomVideoCaptureOnStartMethod = method;
            }
            // invoke dispatches virtually, so the implementation in the target object's class
            // runs. Exceptions it throws arrive as InvocationTargetException and are dropped.
            method.invoke(object, channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {}
    }

    /**
     * Same lazy lookup as the start wrapper, with its own cache field.
     */
    public static void callCustomVideoCaptureOnStopMethod(Object object, ZegoPublishChannel channel) {
        Method method = CustomVideoCaptureOnStopMethod;
        try {
            if (method == null) {
                Class<?>[] classes = new Class[] {ZegoPublishChannel.class};
                method = IZegoCustomVideoCaptureHandler.class.getDeclaredMethod("onStop", classes);
                CustomVideoCaptureOnStopMethod = method;
            }
            method.invoke(object, channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {}
    }

    /**
     * Asks the capture handler for a key frame through the lazily cached onRequestKeyFrame handle.
     */
    public static void callCustomVideoCaptureOnRequestKeyFrameMethod(final Object object, ZegoPublishChannel channel) {
        Method method = CustomVideoCaptureOnRequestKeyFrameMethod;
        try {
            if(method == null) {
                Class<?>[] classes = new Class[] {ZegoPublishChannel.class};
                method = IZegoCustomVideoCaptureHandler.class.getDeclaredMethod("onRequestKeyFrame", classes);
                CustomVideoCaptureOnRequestKeyFrameMethod = method;
            }
            method.invoke(object, channel);
        }catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored){
        }
    }

    /**
     * Packs the four traffic-control numbers into the shared trafficControlInfo before invoking.
     * For width 1280, height 720, fps 15 and bitrate 1200, the handler receives the shared object
     * holding exactly those values, which the next call then overwrites in place.
     */
    public static void callCustomVideoCaptureOnEncodedDataTrafficControlMethod(final Object object, int width, int height, int fps, int bitrate, ZegoPublishChannel channel) {
        Method method = CustomVideoCapturOnEncodedDataTrafficControl;
        try {
            if(method == null) {
                Class<?>[] classes = new Class[] {
                        ZegoTrafficControlInfo.class, ZegoPublishChannel.class };
                method = IZegoCustomVideoCaptureHandler.class.getDeclaredMethod("onEncodedDataTrafficControl", classes);
                CustomVideoCapturOnEncodedDataTrafficControl = method;
            }

            // These fields are written only after the lookup succeeds. If the lookup throws, the
            // shared object keeps the previous call's values.
            trafficControlInfo.width = width;
            trafficControlInfo.height = height;
            trafficControlInfo.fps = fps;
            trafficControlInfo.bitrate = bitrate;
            method.invoke(object, trafficControlInfo, channel);
        }catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored){
        }
    }

    /**
     * The process handler's onStart is a different method from the capture handler's onStart, so
     * it has its own cache field even though the name and signature match.
     */
    public static void callCustomVideoProcessOnStartMethod(Object object, ZegoPublishChannel channel) {
        Method method = CustomVideoProcessOnStartMethod;
        try {
            if (method == null) {
                Class<?>[] classes = new Class[] {ZegoPublishChannel.class};
                method = IZegoCustomVideoProcessHandler.class.getDeclaredMethod("onStart", classes);
                CustomVideoProcessOnStartMethod = method;
            }
            method.invoke(object, channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {}
    }

    /**
     * Counterpart of the process start wrapper for onStop, cached in its own field.
     */
    public static void callCustomVideoProcessOnStopMethod(Object object, ZegoPublishChannel channel) {
        Method method = CustomVideoProcessOnStopMethod;
        try {
            if (method == null) {
                Class<?>[] classes = new Class[] {ZegoPublishChannel.class};
                method = IZegoCustomVideoProcessHandler.class.getDeclaredMethod("onStop", classes);
                CustomVideoProcessOnStopMethod = method;
            }
            method.invoke(object, channel);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {}
    }

    /**
     * Eager-handle wrappers like this one never look the method up again. A null handle makes the
     * call a no-op, and handler exceptions are swallowed.
     */
    public static void callCustomVideoRenderOnCapturedVideoFrameRawDataMethod(Object object, ByteBuffer[] buffer, int[] stride, ZegoVideoFrameParam param, ZegoVideoFlipMode flipMode, ZegoPublishChannel channel) {
        Method method = CustomVideoRenderOnCapturedVideoFrameRawDataMethod;
        try {
            if(method != null){
                method.invoke(object, buffer, stride, param, flipMode, channel);
            }
        }catch (IllegalAccessException | InvocationTargetException ignored){}
    }

    /**
     * streamID is passed through unchanged and is the only argument that tells the handler which
     * remote stream the frame belongs to.
     */
    public static void callCustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod(Object object, ByteBuffer[] buffer, int[] stride, ZegoVideoFrameParam param, String streamID) {
        Method method = CustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod;
        try {
            if(method != null){
                method.invoke(object, buffer, stride, param, streamID);
            }
        }catch (IllegalAccessException | InvocationTargetException ignored){}
    }

    /**
     * dataLength and referenceTimeMillisecond are boxed for invoke, and reflection unboxes them
     * back to int and long to match the resolved signature.
     */
    public static void callCustomVideoRenderOnRemoteVideoFrameEncodedDataMethod(Object object, ByteBuffer buffer, int dataLength, ZegoVideoEncodedFrameParam param, long referenceTimeMillisecond, String streamID) {
        Method method = CustomVideoRenderOnRemoteVideoFrameEncodedDataMethod;
        try {
            if(method != null){
                method.invoke(object, buffer, dataLength, param, referenceTimeMillisecond, streamID);
            }
        }catch (IllegalAccessException | InvocationTargetException ignored){}
    }

    /**
     * Lazily resolved listener wrapper. Like the others in this group, it returns nothing and
     * reports no failure, so a missing listener method cannot be told apart from a delivered
     * event.
     */
    public static void callOnPlayerVideoSizeChangedMethod(Object listenerObject, String streamID, int width, int height) {
        Method method = OnPlayerVideoSizeChangedMethod;
        try {
            if(method == null){
                Class<?>[] classes = new Class[] {String.class, int.class, int.class};
                method = IZegoEventHandler.class.getDeclaredMethod("onPlayerVideoSizeChanged", classes);
                OnPlayerVideoSizeChangedMethod = method;
            }
            // width and height are boxed to Integer here, and reflection unboxes them to the int
            // parameters.
            method.invoke(listenerObject, streamID, width, height);
        }catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored){
        }
    }

    /**
     * Argument order is width, height, channel, matching the parameter array used in the lookup.
     */
    public static void callOnPublisherVideoSizeChangedMethod(Object listenerObject, int width, int height, ZegoPublishChannel channel) {
        Method method = OnPublishVideoSizeChangedMethod;
        try {
            if(method == null){
                Class<?>[] classes = new Class[] {int.class, int.class, ZegoPublishChannel.class};
                method = IZegoEventHandler.class.getDeclaredMethod("onPublisherVideoSizeChanged", classes);
                OnPublishVideoSizeChangedMethod = method;
            }
            method.invoke(listenerObject, width, height, channel);
        }catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored){
        }
    }

    /**
     * Passes the codec before the change first and the codec after it second.
     */
    public static void callOnPublisherVideoEncoderChangedMethod(Object listenerObject, ZegoVideoCodecID fromCodecID, ZegoVideoCodecID toCodecID, ZegoPublishChannel channel) {
        Method method = OnPublishVideoEncoderChangedMethod;
        try {
            if(method == null){
                Class<?>[] classes = new Class[] {ZegoVideoCodecID.class, ZegoVideoCodecID.class, ZegoPublishChannel.class};
                method = IZegoEventHandler.class.getDeclaredMethod("onPublisherVideoEncoderChanged", classes);
                OnPublishVideoEncoderChangedMethod = method;
            }
            method.invoke(listenerObject, fromCodecID, toCodecID, channel);
        }catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored){
        }
    }

    /**
     * The single-String first-frame wrappers below all follow this shape, each with its own event
     * name and cache field.
     */
    public static void callOnPlayerRenderVideoFirstFrameMethod(Object listenerObject, String streamID) {
        Method method = OnPlayerRenderVideoFirstFrameMethod;
        try {
            if(method == null){
                Class<?>[] classes = new Class[] {String.class};
                method = IZegoEventHandler.class.getDeclaredMethod("onPlayerRenderVideoFirstFrame", classes);
                OnPlayerRenderVideoFirstFrameMethod = method;
            }
            method.invoke(listenerObject, streamID);
        }catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored){
        }
    }

    public static void callOnPlayerSyncRecvRenderVideoFirstFrameMethod(Object listenerObject, String streamID) {
        Method method = OnPlayerSyncRecvRenderVideoFirstFrameMethod;
        try {
            if(method == null){
                Class<?>[] classes = new Class[] {String.class};
                method = IZegoEventHandler.class.getDeclaredMethod("onPlayerSyncRecvRenderVideoFirstFrame", classes);
                OnPlayerSyncRecvRenderVideoFirstFrameMethod = method;
            }
            method.invoke(listenerObject, streamID);
        }catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored){
        }
    }

    public static void callOnPlayerRenderCameraVideoFirstFrameMethod(Object listenerObject, String streamID) {
        Method method = OnPlayerRenderCameraVideoFirstFrameMethod;
        try {
            if(method == null){
                Class<?>[] classes = new Class[] {String.class};
                method = IZegoEventHandler.class.getDeclaredMethod("onPlayerRenderCameraVideoFirstFrame", classes);
                OnPlayerRenderCameraVideoFirstFrameMethod = method;
            }
            method.invoke(listenerObject, streamID);
        }catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored){
        }
    }

    /**
     * The multi-view variant carries a view ID after the stream ID.
     */
    public static void callOnPlayerRenderMultiViewFirstFrameMethod(Object listenerObject, String streamID, String viewID) {
        Method method = OnPlayerRenderMultiViewFirstFrameMethod;
        try {
            if(method == null){
                Class<?>[] classes = new Class[] {String.class, String.class};
                method = IZegoEventHandler.class.getDeclaredMethod("onPlayerRenderMultiViewFirstFrame", classes);
                OnPlayerRenderMultiViewFirstFrameMethod = method;
            }
            method.invoke(listenerObject, streamID, viewID);
        }catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored){
        }
    }

    public static void callOnPlayerRecvVideoFirstFrameMethod(Object listenerObject, String streamID) {
        Method method = OnPlayerRecvVideoFirstFrameMethod;
        try {
            if(method == null){
                Class<?>[] classes = new Class[] {String.class};
                method = IZegoEventHandler.class.getDeclaredMethod("onPlayerRecvVideoFirstFrame", classes);
                OnPlayerRecvVideoFirstFrameMethod = method;
            }
            method.invoke(listenerObject, streamID);
        }catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored){
        }
    }

    public static void callOnPlayerSyncRecvVideoFirstFrameMethod(Object listenerObject, String streamID) {
        Method method = OnPlayerSyncRecvVideoFirstFrameMethod;
        try {
            if(method == null){
                Class<?>[] classes = new Class[] {String.class};
                method = IZegoEventHandler.class.getDeclaredMethod("onPlayerSyncRecvVideoFirstFrame", classes);
                OnPlayerSyncRecvVideoFirstFrameMethod = method;
            }
            method.invoke(listenerObject, streamID);
        }catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored){
        }
    }

    /**
     * Codec ID comes first and stream ID second, matching the lookup's parameter array.
     */
    public static void callOnPlayerLowFpsWarningMethod(Object listenerObject, ZegoVideoCodecID codecID, String streamID) {
        Method method = OnPlayerLowFpsWarningMethod;
        try {
            if(method == null){
                Class<?>[] classes = new Class[] {ZegoVideoCodecID.class, String.class};
                method = IZegoEventHandler.class.getDeclaredMethod("onPlayerLowFpsWarning", classes);
                OnPlayerLowFpsWarningMethod = method;
            }
            method.invoke(listenerObject, codecID, streamID);
        }catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored){
        }
    }

    /**
     * Forwards the remote camera state together with the stream it belongs to.
     */
    public static void callOnRemoteCameraStateUpdateMethod(Object listenerObject, String streamID, ZegoRemoteDeviceState state) {
        Method method = OnRemoteCameraStateUpdateMethod;
        try {
            if(method == null){
                Class<?>[] classes = new Class[] {String.class, ZegoRemoteDeviceState.class};
                method = IZegoEventHandler.class.getDeclaredMethod("onRemoteCameraStateUpdate", classes);
                OnRemoteCameraStateUpdateMethod = method;
            }
            method.invoke(listenerObject, streamID, state);
        }catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored){
        }
    }

    /**
     * The publisher first-frame wrappers take only the publish channel.
     */
    public static void callOnPublisherCapturedVideoFirstFrameMethod(Object listenerObject, ZegoPublishChannel channel) {
        Method method = OnPublisherCapturedVideoFirstFrameMethod;
        try {
            if(method == null){
                Class<?>[] classes = new Class[] {ZegoPublishChannel.class};
                method = IZegoEventHandler.class.getDeclaredMethod("onPublisherCapturedVideoFirstFrame", classes);
                OnPublisherCapturedVideoFirstFrameMethod = method;
            }
            method.invoke(listenerObject, channel);
        }catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored){
        }
    }

    public static void callOnPublisherSendVideoFirstFrameMethod(Object listenerObject, ZegoPublishChannel channel) {
        Method method = OnPublisherSendVideoFirstFrameMethod;
        try {
            if(method == null){
                Class<?>[] classes = new Class[] {ZegoPublishChannel.class};
                method = IZegoEventHandler.class.getDeclaredMethod("onPublisherSendVideoFirstFrame", classes);
                OnPublisherSendVideoFirstFrameMethod = method;
            }
            method.invoke(listenerObject, channel);
        }catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored){
        }
    }

    public static void callOnPublisherRenderVideoFirstFrameMethod(Object listenerObject, ZegoPublishChannel channel) {
        Method method = OnPublisherRenderVideoFirstFrameMethod;
        try {
            if(method == null){
                Class<?>[] classes = new Class[] {ZegoPublishChannel.class};
                method = IZegoEventHandler.class.getDeclaredMethod("onPublisherRenderVideoFirstFrame", classes);
                OnPublisherRenderVideoFirstFrameMethod = method;
            }
            method.invoke(listenerObject, channel);
        }catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored){
        }
    }

    /**
     * Eager-handle wrapper: frames reach the handler only if OnCapturedUnprocessedRawDataMethod
     * was resolved at class load.
     */
    public static void onCapturedUnprocessedRawData(Object object, ByteBuffer data, int[] stride, ZegoVideoFrameParam param, long referenceTimeMillisecond, ZegoPublishChannel channel) {
        Method method = OnCapturedUnprocessedRawDataMethod;
        try {
            if(method != null){
                method.invoke(object, data, stride, param, referenceTimeMillisecond, channel);
            }
        }catch (IllegalAccessException | InvocationTargetException ignored){}
    }

    /**
     * textureID, width and height are passed by position. Any order of them would still fit the
     * (int, int, int) signature, so this order must follow the interface.
     */
    public static void onCapturedUnprocessedTextureData(Object object, int textureID, int width, int height, long referenceTimeMillisecond, ZegoPublishChannel channel) {
        Method method = OnCapturedUnprocessedTextureDataMethod;
        try {
            if(method != null){
                method.invoke(object, textureID, width, height, referenceTimeMillisecond, channel);
            }
        }catch (IllegalAccessException | InvocationTargetException ignored){}
    }

    /**
     * Returns the handler's SurfaceTexture, or null when the handle is missing or anything fails.
     * Catching Throwable also covers a ClassCastException from the cast, so a non-SurfaceTexture
     * return yields null as well.
     */
    public static SurfaceTexture getCustomVideoProcessInputSurfaceTexture(Object object, int width, int height, ZegoPublishChannel channel){
        SurfaceTexture surfaceTexture = null;

        try {
            Method method = GetCustomVideoProcessInputSurfaceTexture;
            if(method != null){
                // invoke returns Object, so the cast is needed to hand back a SurfaceTexture.
                surfaceTexture = (SurfaceTexture)method.invoke(object, width, height, channel);
            }
        }catch (Throwable ignored){}
        return surfaceTexture;
    }

    /**
     * Forwards the int result and the Bitmap exactly as given. Nothing is returned or reported
     * back.
     */
    public static void callMediaPlayerSnapshotMethod(Object object, int index, Bitmap bitmap){
        try {
            Method method = CallMediaPlayerSnapshotMethod;
            if(method != null) {
                method.invoke(object, index, bitmap);
            }

        }catch (IllegalAccessException | InvocationTargetException ignored){}
    }

    /**
     * Returns whatever object the factory produced. The result is null if the handle is missing or
     * the factory call threw, and the caller receives it as a plain Object.
     */
    public static Object callCustomMediaCryptoCreateMethod(Object object, String resourceURL, boolean isVOD){
        Object result = null;
        try {
            Method method = CustomMediaCryptoCreateMethod;
            if(method != null) {
                result = method.invoke(object, resourceURL, isVOD);
            }

        }catch (IllegalAccessException | InvocationTargetException ignored){}
        return result;
    }

    /**
     * crypto must implement IZegoCustomMediaCrypto. The cast runs before invoke, and
     * ClassCastException is not among the caught types.
     */
    public static void callCustomMediaCryptoDestroyMethod(Object object, Object crypto) {
        Method method = CustomMediaCryptoDestroyMethod;
        try {
            if(method != null){
                method.invoke(object, (IZegoCustomMediaCrypto)crypto);
            }
        }catch (IllegalAccessException | InvocationTargetException ignored){}
    }

    /**
     * Falls back to srcLen, meaning the output length equals the input length, when the handle is
     * missing or the call fails. With srcLen 100 and no handle, the result is 100.
     */
    public static int callCustomMediaCryptoGetEncryptDstLenMethod(Object object, int srcLen) {
        int dstLen = srcLen;
        try {
            Method method = CustomMediaCryptoGetEncryptDstLenMethod;
            if(method != null) {
                // invoke boxes a primitive result, and this cast unboxes it back to int.
                dstLen = (int)method.invoke(object, srcLen);
            }

        }catch (IllegalAccessException | InvocationTargetException ignored){}

        return dstLen;
    }

    /**
     * Returns 1 when the handle is missing or the callback throws; otherwise it returns the
     * callback's own int result.
     */
    public static int callCustomMediaCryptoOnAudioEncryptCallbackMethod(Object object, ByteBuffer srcData, ByteBuffer dstData) {
        int result = 1;
        try {
            Method method = CustomMediaCryptoOnAudioEncryptCallbackMethod;
            if(method != null) {
                result = (int)method.invoke(object, srcData, dstData);
            }

        }catch (IllegalAccessException | InvocationTargetException ignored){}

        return result;
    }

    /**
     * Video encrypt wrapper with the same default of 1 and the same source-then-destination
     * argument order.
     */
    public static int callCustomMediaCryptoOnVideoEncryptCallbackMethod(Object object, ByteBuffer srcData, ByteBuffer dstData) {
        int result = 1;
        try {
            Method method = CustomMediaCryptoOnVideoEncryptCallbackMethod;
            if(method != null) {
                result = (int)method.invoke(object, srcData, dstData);
            }

        }catch (IllegalAccessException | InvocationTargetException ignored){}

        return result;
    }

    /**
     * Audio decrypt wrapper. Its default of 1 matches the encrypt wrappers, so callers cannot tell
     * a fallback from a callback that returned 1.
     */
    public static int callCustomMediaCryptoOnAudioDecryptCallbackMethod(Object object, ByteBuffer srcData, ByteBuffer dstData) {
        int result = 1;
        try {
            Method method = CustomMediaCryptoOnAudioDecryptCallbackMethod;
            if(method != null) {
                result = (int)method.invoke(object, srcData, dstData);
            }

        }catch (IllegalAccessException | InvocationTargetException ignored){}

        return result;
    }

    /**
     * Video decrypt wrapper, using the last handle looked up in initCustomMediaCryptoMethod. It
     * stays null whenever any earlier crypto lookup failed.
     */
    public static int callCustomMediaCryptoOnVideoDecryptCallbackMethod(Object object, ByteBuffer srcData, ByteBuffer dstData) {
        int result = 1;
        try {
            Method method = CustomMediaCryptoOnVideoDecryptCallbackMethod;
            if(method != null) {
                result = (int)method.invoke(object, srcData, dstData);
            }

        }catch (IllegalAccessException | InvocationTargetException ignored){}

        return result;
    }
}
