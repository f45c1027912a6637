package im.zego.zegoexpress.callback;

import android.graphics.Bitmap;

/** Stand-in for the streaming engine SDK (not served): receives a media player's snapshot. */
public interface IZegoMediaPlayerTakeSnapshotCallback {
    void onPlayerTakeSnapshotResult(int errorCode, Bitmap image);
}
