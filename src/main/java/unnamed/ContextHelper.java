package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** A name several decompiled parts share. Here: receiver registration on API 33 and later. */
public class ContextHelper {

    /** Registers a receiver for broadcasts that other apps send (exported). */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
