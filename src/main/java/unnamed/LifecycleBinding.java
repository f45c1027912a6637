/*
 * Keeps one registry key's result callback in step with a lifecycle. On start it registers the
 * contract and callback under the key and delivers any result that arrived while nothing was
 * registered. On stop it drops the live callback, and on destroy it unregisters the key from the
 * registry. A waiting result can sit in one of two places: a map of already parsed values or a
 * bundle of raw activity results.
 */
package unnamed;

import android.os.Bundle;

import java.util.Map;

public final class LifecycleBinding implements Dispatcher {
    public final ResultRegistry registry;
    public final String key;
    public final ExitHandler callback;
    public final EntryHandler contract;

    public LifecycleBinding(ResultRegistry registry, String key, ExitHandler callback, EntryHandler contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    @Override
    public final void dispatch(Event source, LifecycleEvent event) {
        Map callbacks = this.registry.callbacks;
        LifecycleEvent startEvent = LifecycleEvent.ON_START;
        if (startEvent == event) {
            Bundle bundle = this.registry.pendingBundle;
            Map pendingResults = this.registry.pendingResults;
            callbacks.put(key, new DualHandlerPair(this.contract, this.callback));
            if (pendingResults.containsKey(key)) {
                Object obj = pendingResults.get(key);
                // The entry is removed before the callback runs, so a pending value is delivered
                // once.
                pendingResults.remove(key);
                this.callback.onResult(obj);
            }
            ActivityResult result = (ActivityResult) BundleReader.read(bundle, key);
            if (result != null) {
                bundle.remove(key);
                // A raw ActivityResult from the bundle is converted by the contract into the
                // callback's type, while values from pendingResults are passed on as they are.
                this.callback.onResult(this.contract.parseResult(result.resultCode, result.data));
            }
        } else if (LifecycleEvent.ON_STOP == event) {
            // On stop only the live callback entry is removed; the call to the registry's
            // unregister is left for ON_DESTROY.
            callbacks.remove(key);
        } else if (LifecycleEvent.ON_DESTROY == event) {
            this.registry.unregister(key);
        }
    }
}
