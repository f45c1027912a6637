/*
 * Multi-purpose helper whose kind, fixed at construction, decides what the untyped primary and
 * secondary fields hold and which methods apply. Kind 7 holds two SharedPreferences files and
 * reads, validates and writes back device identifiers. Kind 4 holds the application context and a
 * kind-7 helper, and caches the resolved id in a static field. The int constructor builds the
 * holder-record map used by the layout-step methods, kind 1 merges window insets for a ViewPager,
 * and onStream copies a stream into a file under FileStore.directoryPath. Methods cast the fields
 * without checking kind, so each must be called on a matching instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class CompositeHelper implements StreamListener, ContextValueSource, InsetsListener {
    public static String primaryLabel;
    public static String secondaryLabel;
    /**
     * This field is static and volatile, so it is shared by every instance; null or empty means
     * the id is resolved again.
     */
    public static volatile String cachedDeviceId;
    public static int counter = 1;
    public Object primary;
    public Object secondary;
    public final int kind;

    public CompositeHelper(int kind) {
        this.kind = kind;
        // Kind 5 leaves both fields null. Any other kind gets an empty record map in primary and a
        // LongKeyArray in secondary.
        switch (kind) {
            case 5:
                return;
            default:
                this.primary = new IndexedHashMap(0);
                this.secondary = new LongKeyArray();
                return;
        }
    }

    // A valid new candidate that differs from the stored id, or a valid fallback, is written back.
    public static Object resolveId(String candidate, String fallback, DeviceIdSlot slot) {
        String stored;
        // Slot type 0 reads "openudid" from the owner's primary preferences and any other type
        // reads "device_id" from its secondary ones, the same pairing saveValue uses for writing.
        switch (slot.type) {
            case 0:
                stored = ((SharedPreferences) slot.owner.primary).getString("openudid", null);
                break;
            default:
                stored = ((SharedPreferences) slot.owner.secondary).getString("device_id", null);
                break;
        }
        boolean candidateValid = slot.isValid(candidate);
        boolean storedValid = slot.isValid(stored);
        // The cases that are not written back are an invalid candidate with a valid stored value,
        // which returns the stored value, and an invalid candidate with an invalid stored value
        // and an invalid fallback, which returns the fallback.
        if (!candidateValid && storedValid) {
            candidate = stored;
        }
        boolean fallbackUsed;
        if (!candidateValid && !storedValid) {
            fallbackUsed = true;
        } else {
            fallback = candidate;
            fallbackUsed = false;
        }
        if (!fallbackUsed || !slot.isValid(fallback)) {
            if (!candidateValid) {
                return fallback;
            }
            if (ValueChecks.areEqual(fallback, stored)) {
                return fallback;
            }
        }
        switch (slot.type) {
            case 0:
                slot.owner.saveValue("openudid", fallback);
                break;
            default:
                slot.owner.saveValue("device_id", fallback);
                break;
        }
        return fallback;
    }

    @Override
    public void onFailure() {
        ((ResultCallback) this.primary).onResult("");
    }

    @Override
    public Object provide(Context context, ValueRequest request) {
        return this.primary;
    }

    public String getDeviceId() {
        // A non-empty cached id is returned without touching the preferences. Otherwise the id is
        // resolved with empty candidate and fallback, so the outcome rests on the stored device_id
        // and isValid. Whatever is returned is cached, even an empty value, which then triggers
        // another resolution on the next call.
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }
        CompositeHelper store = (CompositeHelper) this.secondary;
        cachedDeviceId = (String) resolveId("", "", new DeviceIdSlot(store, 1));
        return cachedDeviceId;
    }

    @Override
    public void onStream(InputStream stream) {
        // Every exit reports to the callback once. The saved file path is reported on success. An
        // empty string is reported for a null stream, a missing directory path, a failed path
        // check or a copy error.
        ResultCallback callback = (ResultCallback) this.primary;
        if (stream == null) {
            callback.onResult("");
            return;
        }
        String directoryPath = FileStore.directoryPath;
        if (directoryPath == null || directoryPath.length() == 0) {
            callback.onResult("");
            return;
        }
        File directory = new File(directoryPath);
        String fileName = com.ss.android.dypay.miniapplog.DyPaySdkUtils.md5((String) this.secondary);
        // The file name is derived from the string in secondary, and FileOutputStream truncates
        // any existing file with that name.
        File target = new File(directory, fileName);
        try {
            if (!directory.exists()) {
                directory.mkdirs();
            }
            // refuse a target that does not resolve inside the directory
            if (!TextMatching.startsWith(target.getCanonicalPath(), directory.getCanonicalPath(), false)) {
                callback.onResult("");
                return;
            }
        } catch (Exception e) {
            callback.onResult("");
            return;
        }
        try {
            // Both the given stream and the output are closed when this block exits, even when the
            // copy throws.
            try (InputStream input = stream; FileOutputStream output = new FileOutputStream(target)) {
                StreamUtils.copy(input, output);
            }
            callback.onResult(target.getPath());
        } catch (Exception e) {
            callback.onResult("");
        }
    }

    public void saveValue(String key, String value) {
        // Null or empty values are ignored, so an existing entry is never cleared this way. apply
        // writes the change to disk asynchronously.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        SharedPreferences.Editor editor = ((SharedPreferences) ("device_id".equals(key) ? this.secondary : this.primary)).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void addToPostLayout(RecyclerView.ViewHolder holder, HolderInfo info) {
        IndexedMap records = (IndexedHashMap) this.primary;
        HolderRecord record = (HolderRecord) records.get(holder);
        // A pooled record is created on first use, and flag 8 marks postInfo as set for
        // popFromLayoutStep.
        if (record == null) {
            record = HolderRecord.obtain();
            records.put(holder, record);
        }
        record.postInfo = info;
        record.flags |= 8;
    }

    // flag 4 selects the pre-layout info, flag 8 the post-layout info
    public HolderInfo popFromLayoutStep(RecyclerView.ViewHolder holder, int flag) {
        IndexedMap records = (IndexedHashMap) this.primary;
        int index = records.indexOfKey(holder);
        if (index >= 0) {
            HolderRecord record = (HolderRecord) records.valueAt(index);
            if (record != null) {
                int flags = record.flags;
                if ((flags & flag) != 0) {
                    // Only the requested bit is cleared. A holder without a record, or without
                    // that bit set, yields null and leaves its record unchanged.
                    int remaining = record.flags = flags & ~flag;
                    HolderInfo info;
                    if (flag == 4) {
                        info = record.preInfo;
                    } else {
                        if (flag != 8) {
                            Log2.fail("Must provide flag PRE or POST");
                            return null;
                        }
                        info = record.postInfo;
                    }
                    // Only bits 4 and 8 keep a record alive. Example: flags 9 (1|8) popped with 8
                    // leave 1, so the record is removed, reset and returned to the pool even
                    // though bit 1 remained. Flags 12 popped with 4 leave 8, and the record stays.
                    if ((remaining & 0xc) == 0) {
                        records.removeAt(index);
                        record.flags = 0;
                        record.preInfo = null;
                        record.postInfo = null;
                        HolderRecord.pool.release(record);
                    }
                    return info;
                }
            }
        }
        return null;
    }

    public void removeFromDisappearedInLayout(RecyclerView.ViewHolder holder) {
        HolderRecord record = (HolderRecord) ((IndexedHashMap) this.primary).get(holder);
        if (record == null) {
            return;
        }
        // Only bit 1 is cleared. The record stays in the map even if no bits remain.
        record.flags &= ~1;
    }

    @Override
    public WindowInsetsImpl onApplyInsets(View view, WindowInsetsImpl insets) {
        ViewGroup pager = (ViewPager) this.secondary;
        // The pager applies the insets to itself first. Consumed insets are returned as they are,
        // without reaching the children.
        WindowInsetsImpl applied = InsetsDispatch.onApplyWindowInsets(view, insets);
        InsetsImplBase backend = applied.impl;
        if (backend.isConsumed()) {
            return applied;
        }
        Rect bounds = (Rect) this.primary;
        bounds.left = backend.getSystemInsets().left;
        bounds.top = applied.systemWindowInsetTop();
        bounds.right = backend.getSystemInsets().right;
        bounds.bottom = backend.getSystemInsets().bottom;
        // Each child receives the same pager-applied insets, and every side keeps the smallest
        // value seen. Example: a pager top of 50 with child tops of 50 and 0 gives 0, and the
        // returned insets carry these minima.
        int childCount = pager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            WindowInsetsImpl childInsets = InsetsDispatch.dispatchApplyWindowInsets(pager.getChildAt(i), applied);
            InsetsImplBase childBackend = childInsets.impl;
            bounds.left = Math.min(childBackend.getSystemInsets().left, bounds.left);
            bounds.top = Math.min(childInsets.systemWindowInsetTop(), bounds.top);
            bounds.right = Math.min(childBackend.getSystemInsets().right, bounds.right);
            bounds.bottom = Math.min(childBackend.getSystemInsets().bottom, bounds.bottom);
        }
        return applied.replaceSystemWindowInsets(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public String toString() {
        // Kind 3 expects an Insets value in both fields, with the lower bound in primary and the
        // upper bound in secondary.
        switch (kind) {
            case 2:
                return "ObservableProperty(value=" + primary + ")";
            case 3:
                return "Bounds{lower=" + (Insets) primary + " upper=" + (Insets) secondary + "}";
            default:
                return super.toString();
        }
    }

    public CompositeHelper(Context context) {
        this.kind = 7;
        if (context == null){
            Log2.fail("context can't be null");
            throw null;
        }
        // Mode 0 is private mode. primary holds the preferences read for "openudid" and secondary
        // those read for "device_id".
        this.primary = context.getSharedPreferences("mini_applog_snssdk_openudid", 0);
        this.secondary = context.getSharedPreferences("mini_applog_stats_1792", 0);
    }

    public CompositeHelper(Context context, AppLogState appLogState) {
        this.kind = 4;
        // The application context is kept instead of the given one, and a kind-7 helper built from
        // it becomes secondary, which getDeviceId reads.
        Context applicationContext = context.getApplicationContext();
        this.primary = applicationContext;
        com.ss.android.dypay.miniapplog.CounterHolder config = appLogState.config;
        this.secondary = new CompositeHelper(applicationContext);
    }

    public CompositeHelper(ValueObserver observer) {
        this.kind = 2;
        this.secondary = observer;
        // A kind 2 instance starts with ObservedState.NONE as its value and keeps the observer in
        // secondary.
        this.primary = ObservedState.NONE;
    }

    public CompositeHelper(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public CompositeHelper(ViewPager pager) {
        this.kind = 1;
        this.secondary = pager;
        // The same Rect is reused as scratch space on every onApplyInsets call.
        this.primary = new Rect();
    }
}
