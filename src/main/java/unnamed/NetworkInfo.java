/*
 * Static helpers that give the telemetry client a device identifier and a coarse network type.
 * Both read system services on each call and cache nothing. The platform's own NetworkInfo class
 * is fully qualified because this class shares its name.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/** Device id and network type for the web-pay SDK's telemetry. */
public final class NetworkInfo {
    private NetworkInfo() {
    }

    public static String getIdentifier(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null, and callers get "" instead.
        return id != null ? id : "";
    }

    /** "wifi", "2G" to "5G" for mobile data, else "unknown". */
    public static String getNetworkType(Context context) {
        // The system service may be missing, and then the result is "unknown" rather than an
        // exception.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        // No active network, or one not yet connected, counts as "unknown".
        if (info == null || !info.isConnected()) {
            return "unknown";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Networks other than Wi-Fi and mobile, such as Ethernet or VPN, report "unknown".
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "unknown";
        }
        // Maps the mobile subtype to a generation. Example: EDGE gives "2G", LTE gives "4G" and NR
        // gives "5G".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            // Wi-Fi calling over IWLAN is counted with LTE as "4G".
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "unknown";
            default:
                // Every subtype not listed, including UMTS, HSPA and EVDO, and any the platform
                // adds later, is reported as "3G".
                return "3G";
        }
    }
}
