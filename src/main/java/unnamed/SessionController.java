/*
 * A media controller for a session token that uses the support library's API 21 implementation and
 * adds no behavior of its own.
 */
package unnamed;

import android.content.Context;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

public final class SessionController extends MediaControllerCompat.MediaControllerImplApi21 {
    public SessionController(Context context, MediaSessionCompat.Token token) {
        super(context, token);
    }
}
