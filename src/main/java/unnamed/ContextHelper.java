/*
 * Registers broadcast receivers with an explicit export flag and keeps a context for a library
 * component.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** A name several decompiled parts share. Here: receiver registration on API 33 and later, and a held context. */
public class ContextHelper {
    /** The context a library component was given (PayResultListener kind 26). */
    public final Context context;

    public ContextHelper(Context context, int flags) {
        this.context = context;
    }

    /** Registers a receiver for broadcasts that other apps send (exported). */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_EXPORTED lets broadcasts from other apps reach the receiver; the call returns
        // the matching sticky intent, or null when there is none.
        return context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
