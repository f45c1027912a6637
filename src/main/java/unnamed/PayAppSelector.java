package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.dypay.bean.PayInfo;
import com.ss.android.dypay.miniapplog.DyPaySdkUtils;

public final class PayAppSelector {
    public int appIndex;
    public PayConfig selectedApp;
    public PayInfoData payInfoData;
    public Context context;

    /**
     * If selectApp leaves selectedApp null, every later call selects again.
     */
    public final PayConfig getSelectedApp() {
        if (selectedApp == null) {
            selectApp();
        }
        return selectedApp;
    }

    /** A config has been fetched: the next read selects again with it. */
    public final void onConfirmed() {
        selectedApp = null;
        selectApp();
    }

    /**
     * Both payInfoData and context must be set first, otherwise NullCheck.throwNotInitialized
     * fails. Selection also sets appIndex as a side effect.
     */
    public final void selectApp() {
        SharedPreferences preference = ConfigStore.prefs;
        PayInfoData payInfoDataReal = payInfoData;
        if (payInfoDataReal != null) {
            PayInfo payInfo = payInfoDataReal.payInfo;
            selectedApp = ConfigStore.getConfig(payInfo.partnerId, payInfo.appId);
            if (context != null) {
                String appOrder = null;
                String validOrder = null;
                PayConfig payConfig = selectedApp;
                // The configured order must be one of the six permutations of "123". A null or any
                // other value falls back to "123".
                if (payConfig != null && (payConfig.config.appOrder) != null) {
                    appOrder = payConfig.config.appOrder;
                }
                if (appOrder != null) {
                    if (kotlin.collections.ArraysKt.asList(new String[]{"123", "132", "213", "231", "312", "321"}).contains(appOrder)) {
                        validOrder = appOrder;
                    }
                }
                if (validOrder != null) {
                    appOrder = validOrder;
                } else {
                    appOrder = "123";
                }

                // tries the candidate apps in the configured order; 4 means none of them is usable
                for (int i = 0; i < appOrder.length(); i++) {
                    // '1' is checked through openDyPayScheme, while '2' and '3' are checked by package
                    // name and URI scheme through canLaunchApp. The first usable app wins.
                    char app = appOrder.charAt(i);
                    if (app == '1') {
                        if (DyPaySdkUtils.openDyPayScheme(context, null)) {
                            this.appIndex = 1;
                            return;
                        }
                    } else if (app != '2') {
                        if (app == '3' && DyPaySdkUtils.canLaunchApp(context, "com.ss.android.ugc.live", "dypay8663://dypay/cashier", null) ){
                            this.appIndex = 3;
                            return;
                        }
                    } else if (DyPaySdkUtils.canLaunchApp(context, "com.ss.android.ugc.aweme.lite", "ttcjpay://dypay/awemelite", null)) {
                        this.appIndex = 2;
                        return;
                    }
                }
                this.appIndex = 4;
                return;
            }
            NullCheck.throwNotInitialized("context");
            throw null;
        }
        NullCheck.throwNotInitialized("payInfoData");
        throw null;
    }
}
