package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.service.media.MediaBrowserService;

public final class ChildrenLoader extends MediaBrowserBase {
    @Override
    public final void onLoadChildren(String str, MediaBrowserService.Result result, Bundle bundle) {
        // The bundle is prepared before the host hears of the request. The parent id and result
        // are not passed on.
        BundleHelper.prepare(bundle);
        NodeHolder nodeHolder = (NodeHolder) this.impl;
        nodeHolder.host.onChildrenRequested();
    }

    public ChildrenLoader(Context context, ActivityHook activityHook) {
        super(context, activityHook);
    }
}
