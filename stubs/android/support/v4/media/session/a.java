package android.support.v4.media.session;

import android.content.Context;
import android.media.session.MediaController;

/**
 * Stand-in for the support media library (names as the code calls them): a media controller
 * over a session token, on the platform controller.
 */
public class a {
    public final MediaController controller;

    public a(Context context, MediaSessionCompat$Token token) {
        controller = new MediaController(context, token.token);
    }
}
