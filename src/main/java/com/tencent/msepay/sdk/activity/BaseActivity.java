/*
 * Logs every lifecycle callback, and finish, under the runtime subclass's simple name before
 * passing it on to the platform. Subclasses inherit this tracing without extra code. Because
 * onStart, onStop and finish are final, their logging cannot be bypassed; the other callbacks must
 * keep calling super to keep theirs.
 */
package com.tencent.msepay.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.Logger;

public abstract class BaseActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.info("a", this.getClass().getSimpleName() + " onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onStart() {
        Logger.info("a", this.getClass().getSimpleName() + " onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        Logger.info("a", this.getClass().getSimpleName() + " onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        Logger.info("a", this.getClass().getSimpleName() + " onPause");
        super.onPause();
    }

    @Override
    public final void onStop() {
        Logger.info("a", this.getClass().getSimpleName() + " onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Logger.info("a", this.getClass().getSimpleName() + " onDestroy");
        super.onDestroy();
    }

    @Override
    public final void finish() {
        Logger.info("a", this.getClass().getSimpleName() + " finish");
        super.finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Logger.info("a", this.getClass().getSimpleName() + " onNewIntent");
        // Storing the new intent means later getIntent calls return the newest one rather than the
        // intent the activity was first started with.
        super.onNewIntent(intent);
        this.setIntent(intent);
    }
}
