package android.support.v4.media.session;

import android.content.Context;
import android.media.session.MediaController;

/**
 * Stand-in for the support media library: a media controller over a session token, on the
 * platform controller, under the top-level name the code imports.
 */
public class MediaControllerCompat$MediaControllerImplApi21 {
    public final MediaController controller;

    public MediaControllerCompat$MediaControllerImplApi21(Context context, MediaSessionCompat$Token token) {
        controller = new MediaController(context, token.token);
    }
}
