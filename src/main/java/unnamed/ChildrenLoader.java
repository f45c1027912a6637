package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.service.media.MediaBrowserService;

public final class ChildrenLoader extends MediaBrowserBase {
    @Override
    public final void onLoadChildren(String parentId, MediaBrowserService.Result result, Bundle bundle) {
        // The bundle is prepared before the host hears of the request. The host gets the parent
        // id and the result, which it must send or detach before it returns.
        BundleHelper.prepare(bundle);
        NodeHolder nodeHolder = (NodeHolder) this.impl;
        nodeHolder.host.onChildrenRequested(parentId, result, bundle);
    }

    public ChildrenLoader(Context context, ActivityHook activityHook) {
        super(context, activityHook);
    }
}
