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
        Map map = this.registry.callbacks;
        LifecycleEvent startEvent = LifecycleEvent.ON_START;
        String str = this.key;
        if (startEvent == event) {
            Bundle bundle = this.registry.pendingBundle;
            Map map2 = this.registry.pendingResults;
            // While started, the callback is registered under key, so new results reach it
            // directly. Stop removes it.
            map.put(str, new DualHandlerPair(this.contract, this.callback));
            // A result stored while stopped is removed before delivery, so it is delivered once.
            if (map2.containsKey(str)) {
                Object obj = map2.get(str);
                map2.remove(str);
                this.callback.onResult(obj);
            }
            // Results saved in the bundle are parsed through the contract, then removed from the
            // bundle.
            ActivityResult result = (ActivityResult) BundleReader.read(bundle, str);
            if (result != null) {
                bundle.remove(str);
                this.callback.onResult(this.contract.parseResult(result.resultCode, result.data));
            }
        } else if (LifecycleEvent.ON_STOP == event) {
            map.remove(str);
        } else if (LifecycleEvent.ON_DESTROY == event) {
            // Destroy unregisters the key for good.
            this.registry.unregister(str);
        }
    }
}
