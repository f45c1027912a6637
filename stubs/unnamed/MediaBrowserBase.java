package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.service.media.MediaBrowserService;

/**
 * Stand-in for the media library's browser service for API 26: attached to a context, with the
 * implementation object (impl) it forwards to.
 */
public class MediaBrowserBase extends MediaBrowserService {
    public Object impl;
    public final ActivityHook hook;

    public MediaBrowserBase(Context context, ActivityHook hook) {
        attachBaseContext(context);
        this.hook = hook;
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        return null;
    }

    @Override
    public void onLoadChildren(String parentId, Result result) {
        onLoadChildren(parentId, result, null);
    }
}
