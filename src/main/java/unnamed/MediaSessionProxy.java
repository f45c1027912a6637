/*
 * Session binder wrapper whose asBinder returns the IBinder held in its public binder field.
 */
package unnamed;

import android.os.IBinder;

public final class MediaSessionProxy implements SessionBinderInterface {

    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    @Override
    public final void release() {
        throw null;
    }

}
