package unnamed;

import android.content.Context;

/** Stand-in for a library provider that hands out a value for a context and a request. */
public interface ContextValueSource {
    Object provide(Context context, ValueRequest request);
}
