/*
 * Retry-scheduled task that calls a logging service in one of two modes. Mode 0 posts the device
 * header to the settings endpoint, range-checks the returned config and writes it to the config
 * store's preferences, then rebuilds the event filter from "event_list" and sets it on the shared
 * holder. Any other mode registers the device and saves the returned device id, install id and
 * token. attempt reports success or failure to the RetryBackoff base. The mode also picks the
 * delay tables from getBackoffSteps and the base interval from getBaseInterval.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppLogSyncTask extends RetryBackoff {
    /**
     * Eleven retry delays in milliseconds, rising from one minute to nine; used by registration
     * when the register status is 2.
     */
    public static final long[] retryIntervals =
            new long[]{
                60 * 1000, 60 * 1000, 60 * 1000,
                120 * 1000, 120 * 1000,
                180 * 1000, 180 * 1000,
                360 * 1000, 360 * 1000,
                540 * 1000, 540 * 1000
            };
    /**
     * Eight delays from three to twelve minutes; used by the config fetch and by registration when
     * the status is neither 0 nor 2.
     */
    public static final long[] defaultIntervals =
            new long[]{
                180 * 1000, 180 * 1000,
                360 * 1000, 360 * 1000,
                540 * 1000, 540 * 1000,
                720 * 1000, 720 * 1000
            };
    /**
     * Fourteen delays starting at ten seconds; used by registration when the register status is 0.
     */
    public static final long[] initialIntervals =
            new long[]{
                10 * 1000, 10 * 1000,
                20 * 1000, 20 * 1000,
                60 * 1000, 60 * 1000,
                120 * 1000, 120 * 1000,
                180 * 1000, 180 * 1000,
                360 * 1000, 360 * 1000,
                540 * 1000, 540 * 1000
            };
    /**
     * 0 selects the config fetch; any other value selects device registration.
     */
    public final int mode;

    public AppLogSyncTask(AppContextHolder storage, long lastAttemptTime, int mode) {
        super(storage);
        this.mode = mode;
        this.lastAttemptTime = lastAttemptTime;
    }

    @Override
    public final boolean attempt() throws JSONException {
        int mode = this.mode;
        boolean success = false;
        switch (mode) {
            case 0:
                {
                    // Fetch the remote log configuration
                    DeviceInfoProvider deviceInfo = storage.deviceInfoProvider;
                    JSONObject header = deviceInfo.getHeader();
                    // The config fetch needs a nonzero register status and a header; without them
                    // it returns false and sends nothing.
                    if (deviceInfo.getRegisterStatus() != 0 && header != null) {
                        JSONObject request = new JSONObject();
                        request.put("magic_tag", "ss_app_log");
                        request.put("header", header);
                        request.put("_gen_time", System.currentTimeMillis());
                        com.ss.android.dypay.miniapplog.CounterHolder appLogConfig = storage.configStore.config;
                        request.put("event_filter", 1);
                        String url = LogRequestUtil.buildUrl(
                                UrlBuilder.appendCommonParams(storage.application, deviceInfo.getHeader(),
                                        storage.getEndpoints().settingsUrl),
                                LogRequestUtil.CONFIG_SUFFIX);
                        HashMap<String, String> requestHeaders = new HashMap<>(4);
                        requestHeaders.put("Content-Type", "application/json; charset=utf-8");
                        DelegatingHolder httpResponse = null;
                        JSONObject response = null;
                        try {
                            // Network failures are swallowed; a null response then ends the
                            // attempt with false.
                            httpResponse = HttpClient.post(url, CommonUtils.encodeBody(request.toString()),
                                    requestHeaders);
                        } catch (Throwable ignored) {
                        }
                        if (httpResponse != null) {
                            try {
                                byte[] body = (byte[]) httpResponse.delegate;
                                String responseText = new String(body);
                                // A body that is not JSON leaves response null. A JSONException
                                // from checkResponse is also swallowed, but response has already
                                // been assigned by then.
                                response = new JSONObject(responseText);
                                LogRequestUtil.checkResponse(response);
                            } catch (JSONException ignored) {
                            }
                        }
                        JSONObject config;
                        // The config is applied only if the response echoes the same magic tag and
                        // holds a "config" object.
                        if (response != null && "ss_app_log".equals(response.optString("magic_tag", ""))) {
                            config = response.optJSONObject("config");
                        } else {
                            config = null;
                        }
                        AppLogState configStore = storage.configStore;
                        if (config != null) {
                            config.toString();
                            long currentTimeMillis = System.currentTimeMillis();
                            SharedPreferences.Editor editor = configStore.prefs.edit();
                            // The value is in seconds and is kept only from 1 to 604800, which is
                            // seven days, and stored in milliseconds: 1800 becomes 1800000. Any
                            // other value removes the key.
                            long sessionInterval = config.optInt("session_interval", 0);
                            if (sessionInterval > 0L && sessionInterval <= 604800L) {
                                editor.putLong("session_interval", sessionInterval * 1000L);
                            } else {
                                editor.remove("session_interval");
                            }
                            // The value is read in seconds, defaults to 60, and is converted to
                            // milliseconds. It must fall between 10000 and 300000 ms: 5 gives
                            // 5000, so the key is removed.
                            long batchInterval = config.optInt("batch_event_interval", 60) * 1000L;
                            if (batchInterval >= 10000L && batchInterval <= 300000L) {
                                editor.putLong("batch_event_interval", batchInterval);
                            } else {
                                editor.remove("batch_event_interval");
                            }
                            int sendLaunchTimely = config.optInt("send_launch_timely", 0);
                            // This uses the same seven-day cap but stores the raw number with no
                            // unit conversion.
                            if (sendLaunchTimely > 0 && sendLaunchTimely <= 604800L) {
                                editor.putInt("send_launch_timely", sendLaunchTimely);
                            } else {
                                editor.remove("send_launch_timely");
                            }
                            JSONArray realTimeEvents = config.optJSONArray("real_time_events");
                            if (realTimeEvents != null && realTimeEvents.length() > 0) {
                                editor.putString("real_time_events", realTimeEvents.toString());
                            } else {
                                editor.remove("real_time_events");
                            }
                            editor.putLong("app_log_last_config_time", currentTimeMillis);
                            // The value is in seconds and defaults to 21600 (six hours). Results
                            // outside 30 minutes to 48 hours are replaced by six hours: 600 gives
                            // 600000 ms, which is below 1800000, so 21600000 is stored.
                            long fetchInterval = config.optLong("fetch_interval", 21600L) * 1000L;
                            editor.putLong("fetch_interval",
                                    fetchInterval < 1800000L || fetchInterval > 172800000L ? 21600000L : fetchInterval);
                            // apply writes asynchronously; the filter preferences below are
                            // committed synchronously instead.
                            editor.apply();
                            AppContextHolder holder = storage;
                            Context context = holder.application;
                            EventFilter eventFilter = null;
                            try {
                                SharedPreferences.Editor filterEditor = context.getSharedPreferences(
                                        "min_applog_sp_filter_name", 0).edit();
                                // The old filter is cleared and committed first, so a config
                                // without a usable "event_list" leaves an empty filter store and a
                                // null filter.
                                filterEditor.clear().commit();
                                if (config.has("event_list")) {
                                    JSONObject eventList = config.optJSONObject("event_list");
                                    if (eventList != null) {
                                        int isBlock = eventList.optInt("is_block", 0);
                                        filterEditor.putInt("is_block", isBlock);
                                        HashSet<String> events = new HashSet<>();
                                        JSONArray eventArray = eventList.optJSONArray("events");
                                        if (eventArray != null && eventArray.length() > 0) {
                                            // Empty names are skipped, and the set drops
                                            // duplicates.
                                            for (int i = 0; i < eventArray.length(); i++) {
                                                String eventName = eventArray.optString(i);
                                                if (!TextUtils.isEmpty(eventName)) {
                                                    events.add(eventName);
                                                }
                                            }
                                        }
                                        if (events.size() > 0) {
                                            filterEditor.putStringSet("events", events);
                                        }
                                        HashMap<String, Set<String>> params = new HashMap<>();
                                        JSONObject paramsJson = eventList.optJSONObject("params");
                                        if (paramsJson != null) {
                                            Iterator<String> iterator = paramsJson.keys();
                                            while (iterator.hasNext()) {
                                                String key = iterator.next();
                                                // Keys are kept only if they are non-empty and have
                                                // at least one non-empty value.
                                                if (TextUtils.isEmpty(key)) {
                                                    continue;
                                                }
                                                HashSet<String> values = new HashSet<>();
                                                JSONArray valueArray = paramsJson.optJSONArray(key);
                                                if (valueArray != null && valueArray.length() > 0) {
                                                    for (int i = 0; i < valueArray.length(); i++) {
                                                        String value = valueArray.optString(i);
                                                        if (!TextUtils.isEmpty(value)) {
                                                            values.add(value);
                                                        }
                                                    }
                                                }
                                                if (values.size() > 0) {
                                                    params.put(key, values);
                                                }
                                            }
                                        }
                                        if (params.size() > 0) {
                                            for (Map.Entry<String, Set<String>> entry : params.entrySet()) {
                                                // Each parameter set is stored under its own key, in
                                                // the same preferences as "is_block" and "events".
                                                filterEditor.putStringSet(entry.getKey(), entry.getValue());
                                            }
                                        }
                                        filterEditor.commit();
                                        // Any positive is_block gives filter mode 1; zero or a
                                        // negative value gives mode 0.
                                        eventFilter = isBlock > 0 ? new EventFilter(events, params, 1)
                                                : new EventFilter(events, params, 0);
                                    } else {
                                        eventFilter = null;
                                    }
                                } else {
                                    eventFilter = null;
                                }
                            } catch (Throwable ignored) {
                            }
                            // If building the filter threw, this sets the holder's filter to null;
                            // the fetch still returns true because the config preferences were
                            // already written.
                            holder.eventFilter = eventFilter;
                            return true;
                        }
                    }
                    return false;
                }
            default:
                {
                    // Register the device
                    JSONObject request = new JSONObject();
                    DeviceInfoProvider deviceInfo = storage.deviceInfoProvider;
                    JSONObject header = deviceInfo.getHeader();
                    // Registration needs a header; without one it returns false and sends nothing.
                    if (header != null) {
                        JSONObject requestHeader = new JSONObject();
                        // The request header is a separate object filled from the provider's
                        // header, and a fresh request id is added to it.
                        CommonUtils.copyJson(requestHeader, header);
                        requestHeader.put("req_id", (String) RequestIds.GENERATOR.next());
                        try {
                            Application application = storage.application;
                            int oaidStatus = OaidHelper.status;
                            requestHeader.put("oaid_may_support", false);
                        } catch (Throwable ignored) {
                        }
                        request.put("header", requestHeader);
                        request.put("magic_tag", "ss_app_log");
                        request.put("_gen_time", System.currentTimeMillis());
                        Application application = storage.application;
                        JSONObject currentHeader = deviceInfo.getHeader();
                        storage.getEndpoints();
                        String url = UrlBuilder.appendCommonParams(application, currentHeader,
                                System.getProperty("dypay.appLogRegisterUrl", "https://log.snssdk.com/service/2/device_register/"));
                        com.ss.android.dypay.miniapplog.CounterHolder appLogConfig = storage.configStore.config;
                        HashMap<String, String> requestHeaders = new HashMap<>(4);
                        requestHeaders.put("Content-Type", "application/json; charset=utf-8");
                        requestHeaders.put("aid", "YOUR_APP_ID");
                        String responseText;
                        try {
                            byte[] body = CommonUtils.encodeBody(request.toString());
                            TextUtils.isEmpty(url);
                            // Any exception from encoding or posting, including a null response
                            // object, is caught and leaves responseText null, so the attempt
                            // returns false.
                            byte[] responseBytes = (byte[]) HttpClient.post(url, body, requestHeaders).delegate;
                            if (responseBytes != null) {
                                responseText = new String(responseBytes);
                            } else {
                                responseText = null;
                            }
                        } catch (Exception ignored) {
                            responseText = null;
                        }
                        JSONObject response = null;
                        if (responseText != null) {
                            try {
                                response = new JSONObject(responseText);
                                LogRequestUtil.checkResponse(response);
                            } catch (JSONException ignored) {
                            }
                        }
                        // Any JSON response that parses counts as success, even when the ids it
                        // returns are not valid.
                        if (response != null) {
                            String deviceId = response.optString("device_id", "");
                            // A missing install_id falls back to "iid"; isValidId then decides
                            // whether it is used.
                            String installId = response.optString("install_id", "iid");
                            response.toString();
                            String deviceToken = response.optString("device_token", "");
                            boolean validDeviceId = CommonUtils.isValidId(deviceId);
                            boolean validInstallId = CommonUtils.isValidId(installId);
                            try {
                                int storedVersionCode = deviceInfo.prefs.getInt("version_code", 0);
                                int versionCode = deviceInfo.headerJson.optInt("version_code", 0);
                                SharedPreferences.Editor editor = deviceInfo.prefs.edit();
                                // The version code and channel are written to preferences only
                                // when they differ from the stored values.
                                if (storedVersionCode != versionCode) {
                                    editor.putInt("version_code", versionCode);
                                }
                                String storedChannel = deviceInfo.prefs.getString("channel", "");
                                String channel = deviceInfo.headerJson.optString("channel", "");
                                if (!TextUtils.equals(storedChannel, channel)) {
                                    editor.putString("channel", channel);
                                }
                                editor.putString("device_token", deviceToken);
                                // register_time is stored only when both ids are valid. An invalid
                                // device id on its own queues a "tt_fetch_did_error" log that
                                // carries the full response.
                                if (validDeviceId && validInstallId) {
                                    long currentTimeMillis = System.currentTimeMillis();
                                    editor.putLong("register_time", currentTimeMillis);
                                    deviceInfo.updateHeader(currentTimeMillis, "register_time");
                                } else if (!validDeviceId) {
                                    JSONObject error = new JSONObject();
                                    error.put("response", response);
                                    com.ss.android.dypay.miniapplog.DyPaySdkUtils.enqueueLog("tt_fetch_did_error", error);
                                }
                                deviceInfo.deviceIdManager.getDeviceId();
                                // A valid device id that differs from the header replaces
                                // headerJson with a copy that holds the new id. If the id also
                                // differs from the shared cached id, resolveId updates that cache.
                                if (validDeviceId && !deviceId.equals(deviceInfo.headerJson.optString("device_id"))) {
                                    JSONObject oldHeader = deviceInfo.headerJson;
                                    JSONObject newHeader = new JSONObject();
                                    CommonUtils.copyJson(newHeader, oldHeader);
                                    newHeader.put("device_id", deviceId);
                                    deviceInfo.headerJson = newHeader;
                                    CompositeHelper manager = deviceInfo.deviceIdManager;
                                    if (CommonUtils.isValidId(deviceId)
                                            && !CommonUtils.isSame(deviceId, CompositeHelper.cachedDeviceId)) {
                                        CompositeHelper owner = (CompositeHelper) manager.secondary;
                                        CompositeHelper.cachedDeviceId = (String) CompositeHelper.resolveId(deviceId,
                                                CompositeHelper.cachedDeviceId, new DeviceIdSlot(owner, 1));
                                    }
                                }
                                // The install id is saved only when it is valid and
                                // updateHeaderIfChanged reports that the header changed.
                                if (validInstallId && deviceInfo.updateHeaderIfChanged(installId, "install_id")) {
                                    editor.putString("install_id", installId);
                                }
                                editor.apply();
                            } catch (JSONException ignored) {
                            }
                            response.toString();
                            // This is set even if a JSONException cut the preference update short;
                            // the editor is then never applied.
                            success = true;
                        }
                    }
                    return success;
                }
        }
    }

    @Override
    public final long[] getBackoffSteps() {
        int mode = this.mode;
        long[] steps = defaultIntervals;
        switch (mode) {
            case 0:
                break;
            default:
                {
                    // Mode 0 always keeps the default table. For registration, status 0 selects
                    // the initial table, 2 selects the retry table, and any other status, such as
                    // 1, keeps the default.
                    int status = storage.deviceInfoProvider.getRegisterStatus();
                    if (status != 0) {
                        if (status != 1 && status == 2) {
                            steps = retryIntervals;
                        }
                        break;
                    }
                    steps = initialIntervals;
                    break;
                }
        }
        return steps;
    }

    @Override
    public final long getBaseInterval() {
        switch (mode) {
            case 0:
                // The config fetch uses the fetch_interval saved by its last successful run, or
                // six hours in milliseconds if none is saved.
                return storage.configStore.prefs.getLong("fetch_interval", 21600000L);
            default:
                // Registration always uses six hours.
                return 21600000L;
        }
    }
}
