/*
 * Handles the openAppSchema bridge call, which opens a link in whatever app handles it. open
 * starts a VIEW intent only when an activity resolves it. The reply to the page is "success" or
 * "fail" with an empty object.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.dypay.activity.DyPayH5Activity;
import com.ss.android.dypay.webview.JsBridge;

import org.json.JSONObject;

/**
 * openAppSchema {schema}: opens the link with the app that handles it.
 */
public class OpenAppSchema implements JsHandler {
    @Override
    public void handle(DyPayH5Activity activity, JSONObject params, String callbackId, JsBridge bridge) {
        // A missing schema param gives "", which open rejects, so the page gets "fail".
        boolean opened = open(activity, params.optString("schema"));
        bridge.sendResponse(opened ? "success" : "fail", callbackId, new JSONObject());
    }

    /** Starts a VIEW of link when some activity resolves it. */
    static boolean open(Activity activity, String link) {
        // Null or empty links return false without building an intent.
        if (link == null || link.length() == 0) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // If no activity can handle the link, nothing is started and the page is told "fail".
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        // Started on the UI thread, since bridge calls may arrive on another thread. The true
        // result is returned before the start runs, so a later start failure is not reported back.
        activity.runOnUiThread(() -> activity.startActivity(intent));
        return true;
    }
}
