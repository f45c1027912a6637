package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for AndroidX profileinstaller: the receiver that installs ahead-of-time profiles on
 * request and answers with a result code. There are no profiles here, so a request is left
 * unanswered; the result code is set by whoever reports the install.
 */
public class ProfileInstallReceiver extends BroadcastReceiver {
    /**
     * Does nothing; AndroidX handles the request and sets a result code.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
