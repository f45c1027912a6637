/*
 * mainHandler is created when the class loads, and anything posted to it runs on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler the image loader posts its results to.
 */
public final class UiHandlers {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UiHandlers() {
    }
}
