/*
 * Token wrapping a platform MediaSession token.
 */
package android.support.v4.media.session;

import android.media.session.MediaSession;

/**
 * Stand-in for the support media library's MediaSessionCompat: only its token, which wraps the
 * platform token.
 */
public class MediaSessionCompat {
    public static final class Token {
        public final MediaSession.Token token;

        public Token(MediaSession.Token token) {
            this.token = token;
        }
    }
}
