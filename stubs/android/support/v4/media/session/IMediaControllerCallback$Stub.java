package android.support.v4.media.session;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the support media library: the Binder base of a media controller callback, under
 * the top-level name the code imports.
 */
public abstract class IMediaControllerCallback$Stub extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
