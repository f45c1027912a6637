/*
 * Shows and hides the entrance activity's loading dialog. The activity is reached only through a
 * reference and may be gone, so every call checks for null first. showLoading builds a
 * non-cancelable dialog, fills a DialogViewHolder and stores it on the activity. hideLoading asks
 * the activity to dismiss it. dismiss also cancels the countdown, whose timeout getTimeoutMs
 * gives.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.dypay.R;
import com.ss.android.dypay.activity.DyPayEntranceActivity;
import com.ss.android.dypay.views.BackKeyFilter;
import com.ss.android.dypay.views.DialogViewHolder;
import com.ss.android.dypay.views.DyDialog;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * The entrance's loading dialog, with the countdown that hides it after the timeout.
 */
public final class LoadingHelper {
    /**
     * Read only through get(), so any call made after the activity is collected does nothing.
     */
    public Reference activityRef;
    public Reference selectorRef;
    /**
     * Set outside this class; dismiss cancels it and clears it.
     */
    public CountdownTimerTask countdown;

    public LoadingHelper(int arity) {
    }

    /**
     * The countdown length is 30,000 ms, which is 30 seconds.
     */
    public long getTimeoutMs() {
        return 30000L;
    }

    public void showLoading() {
        DyPayEntranceActivity activity = activityRef != null ? (DyPayEntranceActivity) activityRef.get() : null;
        // Skips a missing or finishing activity, and never stacks a second dialog on one already
        // showing.
        if (activity == null || activity.isFinishing() || activity.isLoadingShowing()) {
            return;
        }
        DialogViewHolder holder = new DialogViewHolder();
        holder.contextRef = new WeakReference<>(activity);
        DyDialog dialog = new DyDialog(activity, R.style.Dy_Pay_Dialog_Without_Layer);
        View view = LayoutInflater.from(activity).inflate(R.layout.dypay_loading_view_layout, null);
        dialog.setContentView(view);
        // Not cancelable, so back and outside taps do not close it; key events also pass through
        // BackKeyFilter.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new BackKeyFilter());
        holder.dialog = dialog;
        holder.container = (LinearLayout) view.findViewById(R.id.ll_dy_brand_loading);
        holder.iconView = (ImageView) view.findViewById(R.id.dy_brand_loading_iv_logo);
        holder.titleView = (TextView) view.findViewById(R.id.dy_brand_loading_message);
        holder.messageView = (TextView) view.findViewById(R.id.dy_brand_loading_sub_message);
        // The holder is stored on the activity before show(), so dismissLoadingView can find the
        // dialog later.
        activity.loadingView = holder;
        dialog.show();
    }

    public void hideLoading() {
        DyPayEntranceActivity activity = activityRef != null ? (DyPayEntranceActivity) activityRef.get() : null;
        if (activity != null) {
            activity.dismissLoadingView();
        }
    }

    /** Hides the dialog and stops the countdown. */
    public void dismiss() {
        // Cancelled and cleared first, so calling dismiss twice is harmless and no stale countdown
        // fires later.
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
        hideLoading();
    }
}
