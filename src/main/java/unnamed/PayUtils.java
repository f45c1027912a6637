/*
 * Two static helpers that share no state.
 */
package unnamed;

import android.app.Activity;

import com.ss.android.dypay.R;

import java.util.Map;

import org.json.JSONObject;

/**
 * Pay-start helpers: params to JSON, and the entrance's fade-in.
 */
public final class PayUtils {
    private PayUtils() {
    }

    public static JSONObject toJson(Map params) {
        JSONObject json = new JSONObject();
        for (Object entry : params.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            try {
                // Keys go through String.valueOf, so a null key becomes the text null. A null
                // value leaves the key out, and an entry that put rejects is dropped while the
                // rest are kept.
                json.put(String.valueOf(e.getKey()), e.getValue());
            } catch (Exception ignored) {
            }
        }
        return json;
    }

    public static void onLaunched(Activity activity) {
        // The fade applies only when this is called right after the activity is started or
        // finished.
        activity.overridePendingTransition(R.anim.dy_pay_activity_fade_in_animation, R.anim.dy_pay_activity_fade_no_animation);
    }
}
