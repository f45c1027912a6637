/*
 * Pairs an id type with the store that owns it and checks id values.
 */
package unnamed;

import android.text.TextUtils;

/**
 * One of the two ids the app-log id store keeps: type 0 is the openudid, any other type the
 * device id. A valid id is non-empty and not "0".
 */
public final class DeviceIdSlot {
    public final CompositeHelper owner;
    public final int type;

    public DeviceIdSlot(CompositeHelper owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    public boolean isValid(String id) {
        // null and "" fail the empty check, and "0" is rejected as well; "123" passes.
        return !TextUtils.isEmpty(id) && !"0".equals(id);
    }
}
