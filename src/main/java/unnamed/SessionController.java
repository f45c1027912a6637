package unnamed;

import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat$Token;

/**
 * Adds nothing; it only passes the context and token through.
 */
public final class SessionController extends android.support.v4.media.session.a {
    public SessionController(Context context, MediaSessionCompat$Token token) {
        super(context, token);
    }
}
