package unnamed;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ss.android.dypay.miniapplog.DyPaySdkUtils;

/**
 * The mini app log's device identity: the user id it reports under and the SDK's device id.
 */
public final class DeviceInfoProvider {
    public final AppLogState state;
    public final Storage storage;

    public DeviceInfoProvider(Application application, AppLogState state) {
        this.state = state;
        this.storage = new Storage(application.getSharedPreferences("mini_applog_device", 0));
    }

    public String getUserUniqueId() {
        return storage.preferences.getString("user_unique_id", "");
    }

    /** True when value differs from what is stored under key. */
    public boolean shouldUpdate(String value, String key) {
        return !TextUtils.equals(value, storage.preferences.getString(key, null));
    }

    public String getDeviceId() {
        return DyPaySdkUtils.getDeviceId();
    }

    public static final class Storage {
        public final SharedPreferences preferences;

        public Storage(SharedPreferences preferences) {
            this.preferences = preferences;
        }
    }
}
