package androidx.preference;

import android.content.Context;

/** Stand-in for AndroidX preference: a setting shown in a settings screen, with its context. */
public class Preference {
    public final Context mContext;

    public Preference(Context context) {
        mContext = context;
    }
}
