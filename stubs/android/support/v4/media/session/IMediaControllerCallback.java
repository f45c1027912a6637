/*
 * Callback interface whose Binder stub is its own binder.
 */
package android.support.v4.media.session;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the support media library's media controller callback interface and its Binder
 * base.
 */
public interface IMediaControllerCallback extends IInterface {
    abstract class Stub extends Binder implements IMediaControllerCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
