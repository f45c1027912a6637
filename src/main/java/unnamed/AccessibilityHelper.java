package unnamed;

import android.app.ActivityOptions;
import android.view.accessibility.AccessibilityNodeInfo;

import java.lang.reflect.InvocationTargetException;

/**
 * Each method forwards one platform call unchanged; those methods exist only on newer API levels,
 * so call these only where the platform has them. They are API 36, which the compile class path
 * (API 35) lacks, so each is reached by reflection.
 */
public abstract class AccessibilityHelper {
    public static int getChecked(AccessibilityNodeInfo accessibilityNodeInfo) {
        return (Integer) call(accessibilityNodeInfo, "getChecked");
    }

    public static int getExpandedState(AccessibilityNodeInfo accessibilityNodeInfo) {
        return (Integer) call(accessibilityNodeInfo, "getExpandedState");
    }

    public static CharSequence getSupplementalDescription(AccessibilityNodeInfo accessibilityNodeInfo) {
        return (CharSequence) call(accessibilityNodeInfo, "getSupplementalDescription");
    }

    public static boolean isFieldRequired(AccessibilityNodeInfo accessibilityNodeInfo) {
        return (Boolean) call(accessibilityNodeInfo, "isFieldRequired");
    }

    public static void setAllowPassThroughOnTouchOutside(ActivityOptions activityOptions, boolean allow) {
        try {
            ActivityOptions.class.getMethod("setAllowPassThroughOnTouchOutside", boolean.class).invoke(activityOptions, allow);
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        } catch (ReflectiveOperationException e) {
            throw new UnsupportedOperationException(e);
        }
    }

    private static Object call(AccessibilityNodeInfo info, String name) {
        try {
            return AccessibilityNodeInfo.class.getMethod(name).invoke(info);
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        } catch (ReflectiveOperationException e) {
            throw new UnsupportedOperationException(e);
        }
    }

    private static RuntimeException unwrap(InvocationTargetException e) {
        Throwable cause = e.getCause();
        return cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
    }
}
