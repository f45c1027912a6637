package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the CCB bank pay SDK's error dialog (the SDK is not served): the message with a
 * button that closes it.
 */
public class ErrorDialog extends AlertDialog {
    public ErrorDialog(Activity activity, String message) {
        super(activity);
        setMessage(message);
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> dismiss());
    }
}
