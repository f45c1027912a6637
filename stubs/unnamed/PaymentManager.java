package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ccb.ifpaysdk.activity.H5PayActivity;

import org.json.JSONObject;

/**
 * Stand-in for the CCB bank pay SDK's pay manager (the SDK is not served). It holds the current
 * pay (its activity and controller), opens the bank app or the bank's H5 page, and reports a
 * failure to the merchant through the controller.
 */
public class PaymentManager {
    /** The pay in progress; the static calls act on it. */
    public static PaymentManager current;
    public final Activity activity;
    public final PayController controller;

    public PaymentManager(Activity activity, PayController controller) {
        this.activity = activity;
        this.controller = controller;
        current = this;
    }

    public static void notifyFailure(String code, String msg) {
        if (current != null) {
            current.controller.deliverResult(PayController.buildResult(code, msg));
        }
    }

    /** A failed reply carries ERRCODE and ERRMSG; a reply without an error code succeeded. */
    public static boolean isSuccessResponse(JSONObject reply) {
        return TextUtils.isEmpty(reply.optString("ERRCODE"));
    }

    public static void startH5Payment() {
        Activity activity = current.activity;
        activity.startActivity(new Intent(activity, H5PayActivity.class));
    }

    /** Opens the bank app's pay link; without the app the pay fails. */
    public void openPaymentApp(String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            notifyFailure("-1", "未检测到相应客户端，请安装后重试。");
        }
    }
}
