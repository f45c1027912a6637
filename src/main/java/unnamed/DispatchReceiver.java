/*
 * Broadcast receiver whose reaction depends on a kind code. Kind 0 tells a registrar that its
 * registration changed. Any other kind registers a web view activity's app id again through its
 * API object.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.msepay.sdk.activity.WebViewActivity;

public final class DispatchReceiver extends BroadcastReceiver {

    public final int kind;

    /**
     * Must be a BroadcastRegistrar for kind 0 and a WebViewActivity for any other kind, or the
     * cast in onReceive throws.
     */
    public final Object target;

    public DispatchReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                ((BroadcastRegistrar) this.target).onRegistrationChanged();
                return;
            default:
                WebViewActivity webViewActivity = (WebViewActivity) this.target;
                webViewActivity.wxApi.registerApp(webViewActivity.appId);
                return;
        }
    }
}
