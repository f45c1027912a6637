/*
 * Binder stub for the media controller callback interface. It attaches itself under that interface
 * descriptor and starts with an empty weak caller reference.
 */
package unnamed;

import android.support.v4.media.session.IMediaControllerCallback;

import java.lang.ref.WeakReference;

public final class MediaControllerCallback extends IMediaControllerCallback.Stub {
    public final WeakReference mCallerRef;

    public MediaControllerCallback() {
        attachInterface(this, "android.support.v4.media.session.IMediaControllerCallback");
        this.mCallerRef = new WeakReference(null);
    }
}
