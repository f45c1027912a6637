package unnamed;

import android.graphics.Bitmap;

/** Stand-in for the PDF viewer's rendered page part. */
public class RenderedPart {
    public final Bitmap bitmap;
    public final boolean thumbnail;

    public RenderedPart(Bitmap bitmap, boolean thumbnail) {
        this.bitmap = bitmap;
        this.thumbnail = thumbnail;
    }
}
