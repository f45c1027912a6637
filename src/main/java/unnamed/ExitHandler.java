/*
 * Callback that receives whatever result object a launched activity hands back.
 */
package unnamed;

/** An activity-result callback. */
public interface ExitHandler {
    void onResult(Object result);
}
