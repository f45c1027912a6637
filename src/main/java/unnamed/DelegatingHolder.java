/*
 * A multi-role adapter in which each constructor sets a kind code and an untyped delegate, and
 * each interface method casts delegate to the single type its role needs. Calling a method whose
 * role does not match a non-null delegate therefore fails at that cast. The roles include copying
 * a stream to a file with a pooled buffer, forwarding WebView boundary calls, reporting
 * profile-install and payment results, handling an HTTP response, decoding a loaded image and
 * passing the bitmap on through the main thread, and running a chain of list interceptors. The
 * kind field itself is read only by onCancel and toString.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.bumptech.glide.manager.RequestManagerFragment;
import com.ccb.ifpaysdk.activity.ResultActivity;
import com.google.gson.Gson;
import com.ss.android.dypay.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;
import org.json.JSONObject;

public class DelegatingHolder implements FileEncoder, ProviderFactoryBridge, StreamCallback, InstallResultListener, SdkResultCallback, okhttp3.Callback, DiagnosticListener, com.ss.android.dypay.utils.OpenUrlCallback, CancelCallback, com.ss.android.dypay.utils.ActivityResultCallback {

    public final int kind;
    /**
     * Its type depends on the role: an array pool, a WebView factory or settings object, an
     * activity, a receiver, a callback, an interceptor list, an executor, a cache or another
     * holder.
     */
    public Object delegate;

    public DelegatingHolder(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * Kind 9 gets an empty LinkedHashSet and kind 28 a memory-sized LRU cache; every other kind
     * falls through to a BoundedCache of 500.
     */
    public DelegatingHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 9:
                delegate = new LinkedHashSet();
                return;
            case 28:
                // The size is the maximum heap in KiB, cast to int, then divided by 8. For
                // example, 268435456 bytes gives 262144 KiB and a size of 32768.
                final int maxSize = (int) (Runtime.getRuntime().maxMemory() / 1024L) / 8;
                delegate = new MemoryLruCache(maxSize);
                return;
            default:
                delegate = new BoundedCache(500L);
        }
    }

    /**
     * The flag is ignored and delegate stays null until assigned, so any method that casts it will
     * fail until then.
     */
    public DelegatingHolder(int kind, boolean flag) {
        this.kind = kind;
    }

    @Override
    public boolean encode(Object data, File file, EncodeOptions options) {
        final InputStream is = (InputStream) data;
        final ByteArrayPool arrayPool = (ByteArrayPool) delegate;
        byte[] buffer = (byte[]) arrayPool.get(65536, byte[].class);
        boolean success = false;
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int read;
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            // Closing inside the try block lets a failed flush on close report false; the second
            // close in the finally block then has no effect on an already-closed FileOutputStream.
            os.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
            // The buffer goes back to the pool on success and on failure alike, so the pool does
            // not leak arrays.
            arrayPool.put(buffer);
        }
        return success;
    }

    @Override
    public void onSuccess(String result) {
        final ResultActivity resultActivity = (ResultActivity) delegate;
        // The result is handed to the UI thread inside a kind-13 task instead of being used on the
        // calling thread.
        resultActivity.runOnUiThread(new TaskRunnable(13, this, result));
    }

    @Override
    public DropDataContentProviderBoundaryInterface getDropDataProvider() {
        // The same pattern is used by the next two getters: the call is forwarded to the wrapped
        // factory, and the returned object is converted to the requested boundary interface by
        // BoundaryCasts.castTo.
        final DropDataContentProviderBoundaryInterface provider = (DropDataContentProviderBoundaryInterface) BoundaryCasts.castTo(DropDataContentProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) delegate).getDropDataProvider());
        return provider;
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        final StaticsBoundaryInterface statics = (StaticsBoundaryInterface) BoundaryCasts.castTo(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) delegate).getStatics());
        return statics;
    }

    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        final WebkitToCompatConverterBoundaryInterface converter = (WebkitToCompatConverterBoundaryInterface) BoundaryCasts.castTo(WebkitToCompatConverterBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) delegate).getWebkitToCompatConverter());
        return converter;
    }

    public void setWebauthnSupport2(int support) {
        final WebSettingsBoundaryInterface webSettingsBoundaryInterface = (WebSettingsBoundaryInterface) delegate;
        webSettingsBoundaryInterface.setWebauthnSupport(support);
    }

    public void setPaymentRequestEnabled2(boolean enabled) {
        final WebSettingsBoundaryInterface webSettingsBoundaryInterface = (WebSettingsBoundaryInterface) delegate;
        webSettingsBoundaryInterface.setPaymentRequestEnabled(enabled);
    }

    @Override
    public String[] getSupportedFeatures() {
        final String[] features = ((WebViewProviderFactoryBoundaryInterface) delegate).getSupportedFeatures();
        return features;
    }

    @Override
    public void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void reportFailure(String s) {
        // The failure text is logged, then the pay flow is finished with code "2" and the
        // localized failure message. delegate must be a TaskRunnable whose target is a
        // PayFlowController.
        EventReporter.log(s);
        final PayFlowController controller = (PayFlowController) ((TaskRunnable) delegate).target;
        final String code = String.valueOf(2);
        final String dypay_goto_dy_fail = controller.activity.getString(R.string.dypay_goto_dy_fail);
        controller.finishWithResult(code, dypay_goto_dy_fail, "");
    }

    @Override
    public void reportSuccess() {
        JSONObject params = new JSONObject();
        // The event is reported before finishing, and success finishes with code "0" and the
        // localized success message.
        EventReporter.report(com.ss.android.dypay.base.PayRequest.current, "out_wallet_cashier_out_to_in", params);
        final PayFlowController controller = (PayFlowController) ((TaskRunnable) delegate).target;
        final String code = String.valueOf(0);
        final String dypay_goto_dy_success = controller.activity.getString(R.string.dypay_goto_dy_success);
        controller.finishWithResult(code, dypay_goto_dy_success, "");
    }

    @Override
    public void onError(Exception e) {
        // The message is read but not used; only the kind-11 task posted to the UI thread reacts
        // to the error.
        e.getMessage();
        final ResultActivity resultActivity = (ResultActivity) delegate;
        resultActivity.runOnUiThread(new TaskRunnable2(11, this));
    }

    @Override
    public void onStreamLoaded(InputStream is) {
        // The whole stream is read into memory and decoded. Any Exception leaves bitmap null, and
        // the finally block always passes the result, null or not, to the target holder.
        final DelegatingHolder target = (DelegatingHolder) delegate;
        Bitmap bitmap = null;
        try {
            if (is != null) {
                try {
                    // Capacity starts at the larger of 8192 and available(), so a stream reporting
                    // 20000 available bytes begins with a 20000-byte buffer.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream(Math.max(8192, is.available()));
                    StreamUtils.copy(is, baos);
                    byte[] bytes = baos.toByteArray();
                    // An empty stream skips decoding, so bitmap stays null and the null path runs.
                    if (bytes.length != 0) {
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    }
                } catch (Throwable cause) {
                    // On a failure the stream is closed with the cause attached and the error
                    // rethrown. An Exception is then swallowed by the outer catch, while an Error
                    // escapes after the finally block.
                    kotlin.io.CloseableKt.closeFinally(is, cause);
                    throw cause;
                }
                is.close();
            }
        } catch (Exception ignored) {
        } finally {
            target.recycleBitmap(bitmap);
        }
    }

    public void recycleBitmap(Bitmap bitmap) {
        // A missing or already-recycled bitmap posts a kind-22 task on a new main-looper Handler;
        // a usable one is posted with the bitmap on the shared main handler as a kind-16 task.
        if (bitmap == null || bitmap.isRecycled()) {
            new Handler(Looper.getMainLooper()).post(new TaskRunnable2(22, this));
            return;
        }
        final Handler handler = UiHandlers.mainHandler;
        handler.post(new TaskRunnable(this, bitmap, 16, false));
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        final StatusCallback callback = (StatusCallback) this.delegate;
        // A network failure and a completed response both end by reporting Status.OUT to the
        // wrapped callback.
        callback.onStateChanged(Status.OUT);
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        final okhttp3.ResponseBody body = response.body();
        String json = "";
        if (body != null) {
            // A missing body is treated as the empty string rather than as an error.
            json = body.string();
        }
        // Any exception raised while parsing is swallowed, so the state change below runs whether
        // or not the body parses.
        try {
            final Animation animation = new Gson().fromJson(json, Animation.class);
            if (animation != null) {
                throw new ClassCastException();
            }
        } catch (Exception ignored) {
        }
        final StatusCallback callback = (StatusCallback) this.delegate;
        callback.onStateChanged(Status.OUT);
    }

    public DataFlow createFlow(Activity activity) {
        // The callback flow wraps a block over this holder and the activity, uses SUSPEND on
        // overflow, and is given -2 as its buffer argument.
        FlowBlock block = new FlowBlock(this, activity, null, 3);
        OverflowStrategy start = OverflowStrategy.SUSPEND;
        EmptyContext dispatcher = EmptyContext.INSTANCE;
        CallbackFlow callbackFlowAdapter = new CallbackFlow(block, dispatcher, -2, start);
        FlowDispatcher defaultDispatcher = DispatcherHolder.DEFAULT;
        FlowContext context = MainContextHolder.MAIN;
        // A MAIN context that holds a job is rejected through Failures.raise. Otherwise the flow
        // is returned unchanged when the context equals EmptyContext, or fused with that context.
        if (context.get(JobKeys.JOB) == null) {
            if (context.equals(dispatcher)) {
                return callbackFlowAdapter;
            }
            return Animation.fuse(callbackFlowAdapter, context, 0, null, 6);
        }
        Failures.raise(context, "Flow context cannot contain job in it. Had ");
        return null;
    }

    @Override
    public void onResultReceived(int code, Object data) {
        final String signModeToString;
        // Each known install code maps to its name; 9 and any other unknown code map to the empty
        // string. For example, code 7 yields "RESULT_IO_EXCEPTION" and takes the error-log branch
        // below.
        switch (code) {
            case 1:
                signModeToString = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                signModeToString = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                signModeToString = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                signModeToString = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                signModeToString = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                signModeToString = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                signModeToString = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                signModeToString = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                signModeToString = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                signModeToString = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                signModeToString = "";
                break;
        }
        // Codes 6 to 8 are error results, so data is logged as their Throwable; it must be a
        // Throwable or null for them.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", signModeToString, (Throwable) data);
        } else {
            Log.d("ProfileInstaller", signModeToString);
        }
        // The raw code, not its name, becomes the receiver's result code.
        ProfileInstallReceiver receiver = (ProfileInstallReceiver) delegate;
        receiver.setResultCode(code);
    }

    private void noop() {
    }

    @Override
    public void onCancel() {
        // Only kind 27 reacts. It passes null to the wrapped holder, which takes the null path in
        // recycleBitmap and posts the kind-22 task.
        switch (kind) {
            case 27:
                ((DelegatingHolder) delegate).recycleBitmap(null);
        }
    }

    public void applyInterceptors(PipelineInput input) {
        // Each interceptor receives the list returned by the one before it, in the order of the
        // delegate list.
        List list = ListFactory.from(input);
        for (ListInterceptor interceptor : (List<ListInterceptor>) this.delegate) {
            list = interceptor.intercept(list);
        }
    }

    @Override
    public String toString() {
        // Kinds 7 and 13 append the wrapped fragment to the default text; all other kinds print
        // only the default text.
        switch (kind) {
            case 7:
                return super.toString() + "{fragment=" + (RequestManagerFragment) delegate + "}";
            case 13:
                return super.toString() + "{fragment=" + (SupportRequestFragment) delegate + "}";
            default:
                return super.toString();
        }
    }

    public DelegatingHolder(ClientConfig client, PayHelper helper) {
        kind = 16;
        // This order is the order applyInterceptors runs them: Leading, then Default, Middle and
        // Trailing.
        delegate = CollectionUtils.listOf(new ListInterceptor[]{
                new LeadingInterceptor(client),
                new DefaultInterceptor(),
                new MiddleInterceptor(client),
                new TrailingInterceptor(client)
        });
    }

    // Pool
    public DelegatingHolder(PoolThreadFactory threadFactory) {
        kind = 14;
        SynchronousQueue<Runnable> queue = new SynchronousQueue<Runnable>();
        TimeUnit unit = TimeUnit.SECONDS;
        // There are no core threads and no thread limit, and idle threads end after 60 seconds.
        // The SynchronousQueue holds no tasks, so each task goes straight to an idle thread or to
        // a newly created one.
        delegate = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, unit, queue, threadFactory);
    }

    public DelegatingHolder(SourceHolder source) {
        kind = 23;
        int unused = StaticConfig.value;
        delegate = source;
    }

}
