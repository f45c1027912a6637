/*
 * Callback that sets extras, flags or data on an Intent before it is launched.
 */
package unnamed;

import android.content.Intent;

/**
 * Fills in a launch Intent.
 */
public interface IntentConfigurer {
    void applyTo(Intent intent);
}
