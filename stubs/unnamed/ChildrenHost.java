package unnamed;

import android.os.Bundle;
import android.service.media.MediaBrowserService;

/** Stand-in for the media library's browser service as its implementation calls it back. */
public interface ChildrenHost {
    void onChildrenRequested(String parentId, MediaBrowserService.Result result, Bundle options);
}
