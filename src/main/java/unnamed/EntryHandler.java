/*
 * Turns an activity's result code and data Intent into the object handed on to a result callback.
 */
package unnamed;

import android.content.Intent;

/** An activity-result contract: turns a result code and data into the value a callback gets. */
public interface EntryHandler {
    Object parseResult(int resultCode, Intent data);
}
