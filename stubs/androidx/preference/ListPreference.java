package androidx.preference;

import android.content.Context;
import android.text.TextUtils;

/** Stand-in for AndroidX preference: a setting picked from a list; entries show, values are kept. */
public class ListPreference extends Preference {
    public CharSequence[] mEntries;
    public CharSequence[] mEntryValues;
    public String mValue;

    public ListPreference(Context context) {
        super(context);
    }

    /** The index of value among the entry values, or -1. */
    public int findIndexOfValue(String value) {
        if (value != null && mEntryValues != null) {
            for (int i = mEntryValues.length - 1; i >= 0; i--) {
                if (TextUtils.equals(mEntryValues[i].toString(), value)) {
                    return i;
                }
            }
        }
        return -1;
    }
}
