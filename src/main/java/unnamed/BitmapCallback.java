/*
 * Abstract receiver of a bitmap load that carries the request it belongs to in an untyped field.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Gets a loaded bitmap, or null when the load failed.
 */
public abstract class BitmapCallback {
    public Object request;

    public abstract void onBitmap(Bitmap bitmap);
}
