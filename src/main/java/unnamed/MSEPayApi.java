/*
 * Entry point of the pay SDK. Each constructor call records the app id. Only the first one, while
 * appContext is null, keeps the application context and sets up logging and telemetry with a
 * device identifier and the network type. startWebView stores the JS callback in a static map
 * under its toString value. It then opens WebViewActivity with the app id, the URL and that key as
 * callbackId.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.msepay.sdk.activity.WebViewActivity;

import java.util.HashMap;

public final class MSEPayApi {
    public static Context appContext;
    public static String appId;
    /**
     * The map is static and shared by all instances; this code adds entries but removes none.
     */
    public static final HashMap pendingCallbacks = new HashMap();
    public final Context context;

    public MSEPayApi(Activity activity, String applicationId) {
        this.context = activity;
        // appId is static and overwritten by every construction, so the init log and later
        // startWebView calls use the most recent id.
        appId = applicationId;
        if (appContext == null) {
            Context applicationContext = activity.getApplicationContext();
            appContext = applicationContext;
            boolean wasInitialized = Logger.initialized;
            boolean known = true;
            try {
                new LogSetup();
                String identifier = NetworkInfo.getIdentifier(applicationContext);
                String netType = NetworkInfo.getNetworkType(applicationContext);
                NetType type = null;
                // The network label is matched first by hashCode, then confirmed with equals; "2G"
                // hashes to 50*31+71 = 1621. Text that matches no label, or shares a hash but
                // differs, sets known to false and becomes NetType.other.
                switch (netType.hashCode()) {
                    case 1621:
                        if (netType.equals("2G")) {
                            type = NetType.net2g;
                            break;
                        } else {
                            known = false;
                            break;
                        }
                    case 1652:
                        if (netType.equals("3G")) {
                            type = NetType.net3g;
                            break;
                        } else {
                            known = false;
                            break;
                        }
                    case 1683:
                        if (netType.equals("4G")) {
                            type = NetType.net4g;
                            break;
                        } else {
                            known = false;
                            break;
                        }
                    case 1714:
                        if (netType.equals("5G")) {
                            type = NetType.net5g;
                            break;
                        } else {
                            known = false;
                            break;
                        }
                    case 1745:
                        if (netType.equals("6G")) {
                            type = NetType.net6g;
                            break;
                        } else {
                            known = false;
                            break;
                        }
                    case 3649301:
                        if (netType.equals("wifi")) {
                            type = NetType.wifi;
                            break;
                        } else {
                            known = false;
                            break;
                        }
                    default:
                        known = false;
                        break;
                }
                if (!known) {
                    type = NetType.other;
                }
                TelemetryClient.configure(new AegisUserConfig(identifier, type));
                // Logger.initialized is set only after telemetry is configured without error.
                Logger.initialized = true;
            } catch (Throwable t) {
                t.printStackTrace();
            }
            Logger.debug("MSEPayAPIImpl", TargetAppType.concat("init log, appId = ", appId));
        }
    }

    public final void startWebView(String url, JsCallback jsCallback) {
        // Callbacks whose toString values are equal share one key, and the later one replaces the
        // earlier in pendingCallbacks.
        String callbackId = jsCallback.toString();
        pendingCallbacks.put(callbackId, jsCallback);
        Context context = this.context;
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("appId", appId);
        intent.putExtra("url", url);
        intent.putExtra("callbackId", callbackId);
        // The activity is launched from the Activity passed to the constructor, not from the
        // application context.
        Animation.launch(context, intent);
        Logger.info("MSEPayAPIImpl", "start, appId = " + appId);
    }
}
