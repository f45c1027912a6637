/*
 * Builds a platform MediaController from a compat token.
 */
package android.support.v4.media.session;

import android.content.Context;
import android.media.session.MediaController;

/**
 * Stand-in for the support media library's MediaControllerCompat: only its controller over a
 * session token, on the platform controller.
 */
public class MediaControllerCompat {
    public static class MediaControllerImplApi21 {
        public final MediaController controller;

        public MediaControllerImplApi21(Context context, MediaSessionCompat.Token token) {
            controller = new MediaController(context, token.token);
        }
    }
}
