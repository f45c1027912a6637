/*
 * parse builds a fresh PayConfig and overwrites a field only when its key is present, reading
 * fallback and settings only when they are JSON objects; missing or mistyped keys never throw.
 * handleCoroutineException shares no state with parsing.
 */
package unnamed;

import com.ss.android.dypay.miniapplog.CounterHolder;

import org.json.JSONObject;

/**
 * Reads a PayConfig from the config reply's JSON; absent keys keep the defaults. Also the
 * coroutine runtime's last-resort exception handling (a merged helper class).
 */
public final class SdkConfigParser {
    private SdkConfigParser() {
    }

    public static PayConfig parse(JSONObject json) {
        PayConfig config = new PayConfig();
        // Each opt call falls back to the current default. An absent or non-numeric login_opt
        // keeps 1, and an absent expire_seconds keeps 3600.
        config.loginOpt = json.optInt("login_opt", config.loginOpt);
        config.bizType = json.optInt("biz_type", config.bizType);
        config.bizTag = json.optString("biz_tag", config.bizTag);
        config.expireSeconds = json.optLong("expire_seconds", config.expireSeconds);
        // throttleConfig stays null unless the key exists. A non-numeric value gives 0, and
        // throttle_seconds 5 gives value 5.
        if (json.has("throttle_seconds")) {
            config.throttleConfig = new CounterHolder();
            config.throttleConfig.value = json.optInt("throttle_seconds");
        }
        JSONObject fallback = json.optJSONObject("fallback");
        if (fallback != null) {
            // A fallback without mode means mode 1; a missing url becomes an empty string.
            config.fallback = new FallbackConfig(fallback.optInt("mode", 1), fallback.optString("url"));
        }
        // Without settings, every Config default stays, including enabled true.
        JSONObject settings = json.optJSONObject("settings");
        if (settings != null) {
            PayConfig.Config c = config.config;
            // These strings fall back to null, so an absent key leaves them null rather than
            // empty.
            c.heartBeatInterval = settings.optString("heart_beat_interval", null);
            c.heartBeatTimeout = settings.optString("heart_beat_timeout", null);
            c.launchMode = settings.optString("launch_mode", null);
            c.appOrder = settings.optString("app_order", null);
            c.continuePayOnCancel = settings.optBoolean("continue_pay_on_cancel", c.continuePayOnCancel);
            c.retryOnCancel = settings.optBoolean("retry_on_cancel", c.retryOnCancel);
            c.disableBackPress = settings.optBoolean("disable_back_press", c.disableBackPress);
            c.flushLogImmediately = settings.optBoolean("flush_log_immediately", c.flushLogImmediately);
            c.checkInstalling = settings.optBoolean("check_installing", c.checkInstalling);
            c.resultMonitorEnabled = settings.optBoolean("result_monitor_enabled", c.resultMonitorEnabled);
            c.enabled = settings.optBoolean("enabled", c.enabled);
        }
        return config;
    }

    /** Hands an exception no coroutine handled to the thread's uncaught-exception handler. */
    public static void handleCoroutineException(ContextMap context, Throwable exception) {
        Thread thread = Thread.currentThread();
        // The exception is passed on rather than thrown, so what follows depends on the current
        // thread's handler.
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
