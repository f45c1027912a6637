/*
 * Loads and refreshes a payment configuration kept per merchant id and app id. getConfig answers
 * from an in-memory map and otherwise parses JSON stored in shared preferences. fetchConfig skips
 * the network while the stored last update time is younger than the config's expiry. Otherwise it
 * builds a signed JSON request with device details and sends it on a new thread, handing the reply
 * to ConfigResponseHandler. Both depend on getPrefs, which yields null until
 * DyPaySdkUtils.sContextRef holds a context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.lang.ref.Reference;
import java.util.LinkedHashMap;

import com.ss.android.dypay.miniapplog.DyPaySdkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConfigStore {
    public static SharedPreferences prefs;
    public static final LinkedHashMap<String, PayConfig> configCache = new LinkedHashMap<>();
    public static boolean useCache = true;

    public static final PayConfig getConfig(String merchantId, String appId) {
        // The cache key is merchantId followed directly by appId; the preference key adds the
        // suffix sdk_conf_info to the same two ids.
        String key = merchantId.concat(appId);
        PayConfig payConfig = configCache.get(key);
        if (payConfig == null) {
            String string = "";
            SharedPreferences prefs2 = getPrefs();
            if (prefs2 != null) {
                String stored = prefs2.getString(new StringBuilder(merchantId).append(appId).append("sdk_conf_info").toString(), "");
                if (stored != null) {
                    string = stored;
                }
            }
            PayConfig parsed = null;
            // A missing or empty stored string and unparsable JSON both end as a null config.
            if (string.length() != 0) {
                try {
                    parsed = SdkConfigParser.parse(new JSONObject(string));
                } catch (JSONException e) {
                    parsed = null;
                }
            }
            payConfig = parsed;
            // A null result is stored too, but get returns null for it, so the next call reads
            // preferences and parses again.
            configCache.put(key, payConfig);
        }
        return payConfig;
    }

    public static final void fetchConfig(Context appContext, PaymentInfo info, boolean isUseCache, com.ss.android.dypay.views.DyViewAction action) {
        try {
            String appId = (String) info.appId;
            String merchantId = (String) info.merchantId;
            if (isUseCache) {
                SharedPreferences prefs2 = getPrefs();
                // Without preferences, updateTime is 0, so the age check below fails and a fetch
                // always follows.
                long updateTime = prefs2 != null ? prefs2.getLong(TargetAppType.concat3(merchantId, appId, "last_update_time"), 0L) : 0L;
                PayConfig config = getConfig(merchantId, appId);
                // The expiry is in seconds and defaults to 3600 when no config exists, which gives
                // 3,600,000 ms. An update 30 minutes ago (1,800,000 ms) is still fresh, so action
                // gets TRUE and nothing is fetched.
                long expire = (config != null ? config.expireSeconds : 3600) * 1000L;
                // With isUseCache false this check is skipped and a request is always sent.
                if (System.currentTimeMillis() - updateTime < expire) {
                    if (action != null) {
                        action.invoke(Boolean.TRUE);
                    }
                    return;
                }
            }
            long secondMillis = 1000;
            // The timestamp is in whole seconds, and the same string goes into both the sign and
            // the body.
            String timestamp = String.valueOf(System.currentTimeMillis() / secondMillis);
            // The sign is the md5 of merchantId, then the timestamp, then a fixed salt string, in
            // that order.
            String sign = DyPaySdkUtils.md5(new StringBuilder(merchantId).append(timestamp).append("SIGN_SALT_PLACEHOLDER").toString());
            final JSONObject requestBody = new JSONObject();
            JSONObject deviceInfo = new JSONObject();
            // A JSONException while filling device_info is swallowed, so device_info carries only
            // the fields put before the failure.
            try {
                deviceInfo.put("platform", "android");
                String model = Build.MODEL;
                deviceInfo.put("device_type", model == null ? "" : model);
                deviceInfo.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
                String brand = Build.BRAND;
                deviceInfo.put("brand", brand == null ? "" : brand);
                deviceInfo.put("resolution", DyPaySdkUtils.getScreenSize(appContext).x + " x " + DyPaySdkUtils.getScreenSize(appContext).y);
                deviceInfo.put("device_id", DyPaySdkUtils.getDeviceId());
                String value = "";
                // On Honor devices rom_os_version is the MagicOS version with its 8-character
                // "MagicOS_" prefix removed, so "MagicOS_7.0" gives "7.0". Otherwise it stays
                // empty.
                if (DyPaySdkUtils.isHonorDevice()) {
                    String magicVersion = DyPaySdkUtils.magicVersion;
                    String value2 = null;
                    if (magicVersion != null) {
                        if (StringSearch.startsWith(magicVersion, "MagicOS_", true)) {
                            value2 = magicVersion;
                        }
                        if (value2 != null) {
                            value2 = value2.substring(8);
                        } else {
                            value2 = null;
                        }
                    }
                    if (value2 != null) {
                        value = value2;
                    }
                } else {
                    // On OPPO or OnePlus devices the ROM version loses a leading "V", so "V13.1"
                    // gives "13.1". If no such prefix matches, rom_os_version stays empty.
                    if (DyPaySdkUtils.isBrand("oppo") || DyPaySdkUtils.isManufacturer("oneplus") || DyPaySdkUtils.isBrand("oneplus")) {
                        String romVersion = DyPaySdkUtils.readSystemProperty("ro.build.version.opporom");
                        if (romVersion == null) {
                            romVersion = "";
                        }
                        // The ROM version is written back into the shared
                        // DyPaySdkUtils.oppoRomVersion field as well as used here.
                        DyPaySdkUtils.oppoRomVersion = romVersion;
                        // Newer ROMs report the version under the oplus key
                        if (TextUtils.isEmpty(romVersion)) {
                            String oplusVersion = DyPaySdkUtils.readSystemProperty("ro.build.version.oplusrom");
                            DyPaySdkUtils.oppoRomVersion = oplusVersion == null ? "" : oplusVersion;
                        }
                        String platformTag = DyPaySdkUtils.oppoRomVersion;
                        String value3 = null;
                        if (platformTag != null) {
                            if (StringSearch.startsWith(platformTag, "V", true)) {
                                value3 = platformTag;
                            }
                            if (value3 != null) {
                                value3 = value3.substring(1);
                            } else {
                                value3 = null;
                            }
                        }
                        if (value3 != null) {
                            value = value3;
                        }
                    }
                }
                deviceInfo.put("rom_os_version", value);
                deviceInfo.put("rom_version", DyPaySdkUtils.getRomVersion());
            } catch (JSONException e) {
            }
            requestBody.put("device_info", deviceInfo);
            requestBody.put("merchant_id", merchantId);
            requestBody.put("app_id", appId);
            Reference reference = DyPaySdkUtils.sContextRef;
            Context context = reference != null ? (Context) reference.get() : null;
            // With no context, or a null package name, an empty package_name is sent.
            String packageName = context != null ? context.getPackageName() : null;
            if (packageName == null) {
                packageName = "";
            }
            requestBody.put("package_name", packageName);
            requestBody.put("sdk_version", "1.1.0.6");
            requestBody.put("timestamp", timestamp);
            requestBody.put("sign", sign);
            requestBody.put("prepayid", (String) info.prepayId);
            String scene = (String) info.scene;
            // scene is sent only when the payment info has one; prepayid is always put.
            if (scene != null) {
                requestBody.put("scene", scene);
            }
            // startTime is taken just before the body is serialized and is passed to the handler
            // along with the info and action.
            long startTime = System.currentTimeMillis();
            String body = requestBody.toString();
            ConfigResponseHandler handler = new ConfigResponseHandler(info, action, startTime);
            // The setting dypay.configUrl points the query elsewhere (a local stand-in); the default stays.
            String url = System.getProperty("dypay.configUrl", "https://cashier.douyinpay.com/bytepay/cashdesk_conf/v1/open_sdk_conf_query");
            // The request runs on a fresh thread, so fetchConfig returns before any reply and the
            // outcome reaches action only through the handler.
            new Thread(new RequestTask(url, body, handler, 3)).start();
        } catch (Throwable t) {
            // Any failure in the request setup reaches the caller unchanged, including a checked
            // JSONException from the outer puts.
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Created lazily from the context in DyPaySdkUtils.sContextRef; while that is unset this returns null and nothing is
     * stored, so the next call tries again.
     */
    public static SharedPreferences getPrefs() {
        SharedPreferences current = prefs;
        if (current == null) {
            Reference reference = DyPaySdkUtils.sContextRef;
            Context context = null;
            if (reference != null) {
                context = (Context) reference.get();
            }
            // Mode 0 is Context.MODE_PRIVATE. A found context's preferences are kept in the static
            // field for all later calls.
            current = context != null ? context.getSharedPreferences("dy_pay_settings", 0) : null;
            prefs = current;
        }
        return current;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw rethrowUnchecked(t); the
        // method never returns normally.
        throw (T) thrown;
    }
}
