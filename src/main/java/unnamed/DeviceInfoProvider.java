/*
 * Builds the app-log header once from build info, package info and stored register results, then
 * swaps in a new copy on each change, so readers never see an object being edited. getHeader
 * serves senders, and the register status comes from the header's register_time. shouldUpdate
 * compares against the stored prefs, while updateHeaderIfChanged compares against the header.
 */
package unnamed;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mini app log's device identity: the user id it reports under, the device-id store and the header.
 */
public final class DeviceInfoProvider {
    public final AppLogState state;
    public final Storage storage;
    /** The same file as storage.preferences: ids, token, version and channel from the last register. */
    public final SharedPreferences prefs;
    /** The device-id store (the id manager, kind 4). */
    public final CompositeHelper deviceIdManager;
    /** The header every app-log request carries; replaced, never edited, when a value changes. */
    public volatile JSONObject headerJson;

    public DeviceInfoProvider(Application application, AppLogState state) {
        this.state = state;
        this.storage = new Storage(application.getSharedPreferences("mini_applog_device", 0));
        this.prefs = storage.preferences;
        this.deviceIdManager = new CompositeHelper(application, state);
        JSONObject header = new JSONObject();
        try {
            header.put("aid", "YOUR_APP_ID");
            header.put("os", "Android");
            header.put("os_version", Build.VERSION.RELEASE);
            header.put("device_model", Build.MODEL);
            header.put("package", application.getPackageName());
            // getPackageInfo can throw NameNotFoundException, which leaves version_code and every
            // key after it out of the header.
            header.put("version_code", application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), 0).versionCode);
            header.put("channel", prefs.getString("channel", ""));
            // The id is read once here; a later change reaches the header only through the update
            // methods.
            header.put("device_id", deviceIdManager.getDeviceId());
            header.put("install_id", prefs.getString("install_id", ""));
            header.put("register_time", prefs.getLong("register_time", 0L));
        } catch (Exception ignored) {
            // a package that cannot read its own info keeps the header built so far
        }
        // Assigned after the try, so even a partly built header is published.
        this.headerJson = header;
    }

    public JSONObject getHeader() {
        return headerJson;
    }

    /** 0 until the device is registered (a register time is known), then 1. */
    public int getRegisterStatus() {
        // A stored register_time of 0, the default, means unregistered; any positive time counts
        // as registered.
        return headerJson.optLong("register_time", 0L) > 0L ? 1 : 0;
    }

    /**
     * Sets a numeric key in a fresh copy every time, without comparing it first.
     */
    public void updateHeader(long value, String key) throws JSONException {
        // The copy is made through a text round trip, so the old object, which readers may still
        // hold, is never changed.
        JSONObject header = new JSONObject(headerJson.toString());
        header.put(key, value);
        headerJson = header;
    }

    /** Puts value under key in a new header when it differs; true when it did. */
    public boolean updateHeaderIfChanged(String value, String key) throws JSONException {
        // A missing key reads as null, so a null value for a missing key is no change, while ""
        // for a missing key is one.
        if (TextUtils.equals(value, headerJson.optString(key, null))) {
            return false;
        }
        JSONObject header = new JSONObject(headerJson.toString());
        header.put(key, value);
        headerJson = header;
        return true;
    }

    public String getUserUniqueId() {
        // Gives an empty string, not null, when no user id is stored.
        return storage.preferences.getString("user_unique_id", "");
    }

    /** True when value differs from what is stored under key. */
    public boolean shouldUpdate(String value, String key) {
        // A key that was never stored reads as null, so a null value is no update but "" is.
        return !TextUtils.equals(value, storage.preferences.getString(key, null));
    }

    public static final class Storage {
        public final SharedPreferences preferences;

        public Storage(SharedPreferences preferences) {
            this.preferences = preferences;
        }
    }
}
