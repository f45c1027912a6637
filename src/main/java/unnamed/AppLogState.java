/*
 * Bundles the application, its init config and the mini_applog_config SharedPreferences for the
 * app-log parts.
 */
package unnamed;

import android.app.Application;
import android.content.SharedPreferences;

import com.ss.android.dypay.miniapplog.CounterHolder;

/**
 * The mini app log's settings: the app, its init config, and the prefs the synced config is kept in.
 */
public final class AppLogState {
    public final Application application;
    public final CounterHolder config;
    public final SharedPreferences prefs;

    public AppLogState(Application application, CounterHolder config) {
        this.application = application;
        this.config = config;
        // Mode 0 is MODE_PRIVATE, so only this app reads the file; the prefs are opened once, when
        // the state is built.
        this.prefs = application.getSharedPreferences("mini_applog_config", 0);
    }
}
