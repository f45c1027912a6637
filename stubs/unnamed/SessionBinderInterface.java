package unnamed;

import android.os.IInterface;

/** Stand-in for the media library's session AIDL interface. */
public interface SessionBinderInterface extends IInterface {
    void release();
}
