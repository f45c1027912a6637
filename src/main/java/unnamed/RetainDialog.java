/*
 * Builds its view in the constructor and wires the two buttons to DyClickListener with codes 0 and
 * 1. It passes the dialog itself so the listener can reach resultCallback.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.ss.android.dypay.R;
import com.ss.android.dypay.views.DyClickListener;

/**
 * Asks whether to give up paying when back is pressed on the H5 page: cancel closes the page,
 * confirm keeps paying. resultCallback holds the page.
 */
public class RetainDialog extends Dialog {
    public final Object resultCallback;

    public RetainDialog(Activity activity, Object resultCallback) {
        super(activity, R.style.Dy_Pay_Dialog_Without_Layer);
        this.resultCallback = resultCallback;
        setContentView(R.layout.dypay_dialog_layout);
        // Not cancelable, so the back key cannot dismiss it; only the buttons act.
        setCancelable(false);
        View cancel = findViewById(R.id.dy_pay_op_cancel);
        View confirm = findViewById(R.id.dy_pay_op_confirm);
        // A layout without one of the buttons leaves that button unwired instead of failing.
        if (cancel != null) {
            cancel.setOnClickListener(new DyClickListener(0, this));
        }
        if (confirm != null) {
            confirm.setOnClickListener(new DyClickListener(1, this));
        }
    }
}
