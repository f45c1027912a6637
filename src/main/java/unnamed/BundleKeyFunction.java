/*
 * A Kotlin Function1 that renders one bundle entry as key:value text.
 */
package unnamed;

import android.os.Bundle;

import kotlin.jvm.functions.Function1;

/**
 * Maps a bundle key to "key:value" for the joined heart-beat status.
 */
public final class BundleKeyFunction implements Function1<Object, CharSequence> {
    public final Bundle bundle;

    public BundleKeyFunction(int arity, Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public CharSequence invoke(Object key) {
        // The key must be a String for the cast; a key missing from the bundle prints as key:null.
        return key + ":" + bundle.get((String) key);
    }
}
