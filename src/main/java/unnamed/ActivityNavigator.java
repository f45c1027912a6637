/*
 * Static helpers around startActivityForResult that turn start failures into callbacks, plus a
 * transition helper and a map-to-JSON forwarder.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import java.util.Map;

import org.json.JSONObject;

/**
 * Starts the pay activities for a result and reports how the start went.
 */
public final class ActivityNavigator {
    private ActivityNavigator() {
    }

    /**
     * onFailure runs when no activity handles the intent, onError gets any other start failure's
     * message, onSuccess runs once the start went through.
     */
    public static void launch(Activity activity, Intent intent, int requestCode, Task onFailure, OnInvokeFunction onError, Task onSuccess) {
        // At most one callback runs: both catch branches return, so onSuccess is reached only when
        // the start did not throw, and every callback may be null.
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            if (onFailure != null) {
                onFailure.invoke();
            }
            return;
        } catch (Exception e) {
            if (onError != null) {
                onError.invoke(String.valueOf(e.getMessage()));
            }
            return;
        }
        if (onSuccess != null) {
            onSuccess.invoke();
        }
    }

    public static void launchWithHandler(Activity activity, Intent intent, OnInvokeFunction onError) {
        // Uses request code 3000 with no not-found or success callback, so a missing handler
        // passes without any report.
        launch(activity, intent, 3000, null, onError, null);
    }

    /** Drops the transition of the page change; the activity stays open. */
    public static void close(Activity activity) {
        // Passing 0 for both animations asks the system for no enter or exit animation.
        activity.overridePendingTransition(0, 0);
    }

    public static JSONObject toJsonObject(Map map) {
        return PayUtils.toJson(map);
    }
}
