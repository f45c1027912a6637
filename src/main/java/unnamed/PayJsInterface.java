/*
 * postMessage parses one message, runs the step for its type and records in done whether that step
 * went through; only after the step is the page's callback called. Malformed JSON is logged and
 * returns early, so such a message gets no callback at all. The activity and WeChat API given to
 * the constructor serve every message.
 */
package unnamed;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.msepay.sdk.activity.LiteWebViewActivity;
import com.tencent.msepay.sdk.activity.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pay page's bridge, {@code window.ReactNativeWebView}. The page posts JSON messages
 * {@code {"type": ..., "data": {...}, "callback": "fn"}}:
 * <ul>
 * <li>{@code launchMiniProgram} (data: userName, path, miniprogramType) asks WeChat to open the
 * mini program;</li>
 * <li>{@code openUrl} (data: url, isFinish) opens the url in a LiteWebViewActivity;</li>
 * <li>{@code result} (data: the result) hands the result to the host's JsCallback and closes;</li>
 * <li>{@code close} closes the page.</li>
 * </ul>
 * With a {@code callback}, the page's function of that name is called with "true" or "false":
 * whether the message was carried out.
 */
public final class PayJsInterface {
    public final WebViewActivity activity;
    public final IWXAPI wxApi;

    public PayJsInterface(WebViewActivity activity, IWXAPI wxApi) {
        this.activity = activity;
        this.wxApi = wxApi;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        Logger.debug("PayJsInterface", "postMessage, message = ", message);
        boolean done;
        JSONObject json;
        try {
            json = new JSONObject(message);
        } catch (JSONException e) {
            Logger.error("PayJsInterface", e, "postMessage");
            return;
        }
        String type = json.optString("type");
        JSONObject data = json.optJSONObject("data");
        // A missing or non-object data becomes an empty object, so each opt call below falls back
        // to its default instead of failing.
        if (data == null) {
            data = new JSONObject();
        }
        switch (type) {
            case "launchMiniProgram":
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = data.optString("userName");
                req.path = data.optString("path");
                // Without miniprogramType, the release type is asked for.
                req.miniprogramType = data.optInt("miniprogramType", WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE);
                done = wxApi.sendReq(req);
                break;
            case "openUrl":
                Intent intent = new Intent(activity, LiteWebViewActivity.class);
                intent.putExtra("url", data.optString("url"));
                // isFinish is true unless the page sends it.
                intent.putExtra("isFinish", data.optBoolean("isFinish", true));
                // openUrl counts as done only when Animation.launch reports status 1.
                done = Animation.launch(activity, intent).status == 1;
                break;
            case "result": {
                // Removing the callback by the activity's callbackId hands it out at most once. A
                // second result message finds nothing, reports false and only finishes the page.
                JsCallback callback = (JsCallback) MSEPayApi.pendingCallbacks.remove(activity.callbackId);
                done = callback != null;
                // data is read again with opt, so a string or number result passes on as its
                // toString; only a missing data gives the empty string.
                Object result = json.opt("data");
                String text = result == null ? "" : result.toString();
                // The bridge runs on the WebView's own thread; the host gets its result on the main one.
                activity.runOnUiThread(() -> {
                    if (callback != null) {
                        callback.onResult(text);
                    }
                    activity.finish();
                });
                break;
            }
            case "close":
                done = true;
                activity.finish();
                break;
            default:
                // An unknown type still answers the page's callback, with false.
                done = false;
                break;
        }
        String fn = json.optString("callback");
        // optString gives an empty string for a missing key, so a message without callback gets no
        // reply.
        if (!fn.isEmpty()) {
            activity.callJsMethod(fn, String.valueOf(done));
        }
    }
}
