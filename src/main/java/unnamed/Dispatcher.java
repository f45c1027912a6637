/*
 * A Source that delivers a lifecycle event along with its sender.
 */
package unnamed;

public interface Dispatcher extends Source {
    void dispatch(Event sender, LifecycleEvent event);
}
