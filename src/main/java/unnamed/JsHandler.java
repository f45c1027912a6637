/*
 * Contract for one H5 cashier bridge method. It takes the page activity, the call's JSON params
 * and the callbackId used to answer.
 */
package unnamed;

import com.ss.android.dypay.activity.DyPayH5Activity;
import com.ss.android.dypay.webview.JsBridge;

import org.json.JSONObject;

/**
 * One JS-bridge method of the H5 cashier page; it answers the call's callbackId through the bridge.
 */
public interface JsHandler {
    void handle(DyPayH5Activity activity, JSONObject params, String callbackId, JsBridge bridge);
}
