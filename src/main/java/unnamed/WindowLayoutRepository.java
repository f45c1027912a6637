/*
 * Keeps the latest window layout, converted from the extensions form, and pushes each update to
 * every registered listener. A ReentrantLock guards the cached value and the listener set, so
 * updates and registrations do not interleave. A listener added after an update receives the
 * cached value at once.
 */
package unnamed;

import android.content.Context;

import androidx.window.extensions.core.util.function.Consumer;
import androidx.window.extensions.layout.WindowLayoutInfo;

import java.util.LinkedHashSet;
import java.util.concurrent.locks.ReentrantLock;

public final class WindowLayoutRepository implements ValueConsumer, Consumer {

    public final Context context;
    public final ReentrantLock lock;
    public LayoutInfo latestInfo;
    public final LinkedHashSet listeners;

    public WindowLayoutRepository(Context context) {
        this.context = context;
        this.lock = new ReentrantLock();
        this.listeners = new LinkedHashSet();
    }

    public final void updateLayoutInfo(WindowLayoutInfo newLayoutInfo) {
        this.lock.lock();
        try {
            // Listeners are called while the lock is held, so each one sees updates in the order
            // they arrived.
            this.latestInfo = LayoutInfoConverter.translate(this.context, newLayoutInfo);
            for (Object listener : this.listeners) {
                ((ValueConsumer) listener).accept(this.latestInfo);
            }
        } finally {
            this.lock.unlock();
        }
    }

    public final void addListener(LayoutConsumer consumer) {
        this.lock.lock();
        try {
            // The cached value is replayed before the listener is added. Before the first update
            // nothing is replayed, and the listener waits for the next call to updateLayoutInfo.
            LayoutInfo info = this.latestInfo;
            if (info != null) {
                consumer.accept(info);
            }
            this.listeners.add(consumer);
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final void accept(Object obj) {
        // This is the extensions callback entry point; obj must be a WindowLayoutInfo.
        updateLayoutInfo((WindowLayoutInfo) obj);
    }
}
