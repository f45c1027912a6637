/*
 * Handles the page's downloadDouyin call: opens the stored market deep link or the page's url,
 * then answers success or fail.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.ss.android.dypay.activity.DyPayH5Activity;
import com.ss.android.dypay.miniapplog.DyPaySdkUtils;
import com.ss.android.dypay.webview.JsBridge;

import org.json.JSONObject;

/**
 * downloadDouyin {url}: opens the app-market link fetched earlier, else the download url in a browser.
 */
public class DownloadApp implements JsHandler {
    @Override
    public void handle(DyPayH5Activity activity, JSONObject params, String callbackId, JsBridge bridge) {
        String market = DyPaySdkUtils.marketDeepLink;
        // A non-empty market link wins over the page's url; with neither, optString gives "" and
        // the open result decides the answer.
        String link = market != null && market.length() > 0 ? market : params.optString("url");
        boolean opened = OpenAppSchema.open(activity, link);
        // The answer reflects only whether OpenAppSchema reported opening something.
        bridge.sendResponse(opened ? "success" : "fail", callbackId, new JSONObject());
    }
}
