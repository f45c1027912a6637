package android.support.v4.media.session;

import android.media.session.MediaSession;

/**
 * Stand-in for the support media library: a media session's token, under the top-level name
 * the code imports. It wraps the platform token.
 */
public final class MediaSessionCompat$Token {
    public final MediaSession.Token token;

    public MediaSessionCompat$Token(MediaSession.Token token) {
        this.token = token;
    }
}
