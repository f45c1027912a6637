/*
 * Static one-call wrappers around newer Android framework APIs: package-manager flag objects, an
 * image reader builder, sync-fence waits, surface-control visibility and cropping, handwriting
 * opt-out and back-callback registration. Each method passes its arguments straight to the
 * framework and keeps no state.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.SyncFence;
import android.media.ImageReader;
import android.view.SurfaceControl;
import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class ApiCompat {
    public static PackageManager.ApplicationInfoFlags applicationInfoFlagsWithMetaData() {
        return PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA);
    }

    public static PackageManager.PackageInfoFlags packageInfoFlagsWithPermissions() {
        return PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS);
    }

    public static PackageManager.ResolveInfoFlags resolveInfoFlagsDefaultOnly() {
        return PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY);
    }

    public static ImageReader.Builder newImageReaderBuilder(int width, int height) {
        return new ImageReader.Builder(width, height);
    }

    public static void noOp() {}

    public static void awaitFence(SyncFence fence) {
        // Blocks the calling thread until the fence signals, with no timeout.
        fence.awaitForever();
    }

    public static void showSurface(SurfaceControl.Builder builder) {
        // Builds the surface as visible rather than hidden.
        builder.setHidden(false);
    }

    public static void setCropRect(SurfaceControl.Transaction transaction, SurfaceControl control, Rect rect) {
        // The crop applies only when the transaction is applied.
        transaction.setCrop(control, rect);
    }

    public static void disableAutoHandwriting(View view) {
        view.setAutoHandwritingEnabled(false);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        // Registers at default priority, so handlers registered at a higher priority are offered
        // the back event first.
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
    }

    public static PackageManager.ResolveInfoFlags resolveInfoFlagsNone() {
        // A flag value of zero requests no extra matching or filtering flags.
        return PackageManager.ResolveInfoFlags.of(0L);
    }

    public static void applyCrop(SurfaceControl.Transaction transaction, SurfaceControl control, Rect rect) {
        // Does the same as setCropRect.
        transaction.setCrop(control, rect);
    }
}
