/*
 * One-argument callback that receives an integer code. It stores the code and the trigger name as
 * the owner's monitor reason map, and reports a "monitor_start_callback" middle-page event with
 * the code in params and the trigger in extra. On API 34 and above it then removes the owner's
 * activity-result monitor from the entrance activity's Instrumentation. That Instrumentation is
 * read once by reflection and cached on the hook holder. Returns Unit.
 */
package unnamed;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Build;

import com.ss.android.dypay.activity.DyPayEntranceActivity;
import com.ss.android.dypay.utils.DyActivityResultMonitor;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import kotlin.Unit;

import org.json.JSONObject;

public final class MonitorStartCallback extends LambdaBase implements OnInvokeFunction {
    public final PayFlowController owner;
    public final int trigger;

    public MonitorStartCallback(PayFlowController owner, int trigger) {
        // Declares an arity of one, matching the single code argument.
        super(1);
        this.owner = owner;
        this.trigger = trigger;
    }

    @Override
    public final Object invoke(Object o) {
        KeyValue[] pairs = new KeyValue[2];
        // The argument must be a Number; any other type fails with a ClassCastException.
        int code = ((Number) o).intValue();
        PayFlowController owner = this.owner;
        String codeText = String.valueOf(code);
        pairs[0] = new KeyValue("code", codeText);
        String triggerName = CallNames.nameOf(this.trigger);
        pairs[1] = new KeyValue("trigger", triggerName);
        // Each call replaces the reason map rather than adding to it.
        owner.monitorReasonMap = MapFactory.mapOf(pairs);
        PayFlowController reportOwner = this.owner;
        JSONObject params = new JSONObject();
        Integer boxedCode = code;
        try {
            // A failed put is swallowed, and the event is still reported with whatever was added.
            params.put("code", boxedCode);
        } catch (Exception ignored) {
        }
        JSONObject extra = new JSONObject();
        String triggerText = CallNames.nameOf(this.trigger);
        try {
            extra.put("trigger", triggerText);
        } catch (Exception ignored) {
        }
        PayFlowController.reportMiddlePage(reportOwner, "monitor_start_callback", params, extra, 2);
        PayFlowController monitorOwner = this.owner;
        // From API 34 the result monitor is detached from the activity's instrumentation
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityHook holder = monitorOwner.activityHook;
            if (holder != null) {
                Reference activityRef = (WeakReference) holder.activityRef;
                if (activityRef != null) {
                    DyPayEntranceActivity activity = (DyPayEntranceActivity) activityRef.get();
                    // Both a live activity, not yet cleared from the weak reference, and a
                    // registered monitor are required; otherwise nothing is removed.
                    if (activity != null && (DyActivityResultMonitor) holder.hookDispatcher != null) {
                        Instrumentation instrumentation = (Instrumentation) holder.hookExtra;
                        // The Instrumentation is cached in hookExtra, so reflection runs only
                        // while the cache is empty. A failed lookup stores null, and the next call
                        // tries again.
                        if (instrumentation == null) {
                            instrumentation = null;
                            try {
                                Field declaredField = Activity.class.getDeclaredField("mInstrumentation");
                                declaredField.setAccessible(true);
                                Object value = declaredField.get(activity);
                                // A field value that is not an Instrumentation is treated as
                                // missing.
                                instrumentation = (Instrumentation) (!(value instanceof Instrumentation) ? null : value);
                            } catch (Throwable ignored) {
                            }
                            holder.hookExtra = instrumentation;
                        }
                        if (instrumentation != null) {
                            instrumentation.removeMonitor((DyActivityResultMonitor) holder.hookDispatcher);
                        }
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
