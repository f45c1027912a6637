package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import com.shockwave.pdfium.PdfiumCore;

/**
 * Stand-in for the PDF viewer (not served; names as the code calls them): the view a document is
 * loaded into and its rendered parts are drawn from. No renderer is rebuilt: it keeps the load
 * state, the part cache and the zoom, and redraws on change.
 */
public class PDFView extends View {
    /** Render state; the first rendered part moves 2 (loaded) to 3 (shown). */
    public int state;
    /** True while the view can take a load; a load clears it. */
    public boolean recycled = true;
    /** The page callback of the current load. */
    public Object C;
    /** The running document load. */
    public Object decodingAsyncTask;
    public final CacheManager cacheManager = new CacheManager();
    public final PdfiumCore pdfiumCore;

    public float zoom = 1f;
    public float currentXOffset;
    public float currentYOffset;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pdfiumCore = new PdfiumCore(context);
    }

    /** Loads the parts the view shows now; there is no renderer, so it only redraws. */
    public void loadPages() {
        invalidate();
    }

    /** Zooms to zoom, keeping the point pivot of the view in place. */
    public void zoomCenteredTo(float zoom, PointF pivot) {
        float ratio = zoom / this.zoom;
        this.zoom = zoom;
        // Offsets are not clamped and no parts are reloaded here, unlike the library's move after
        // a zoom.
        currentXOffset = currentXOffset * ratio + pivot.x * (1 - ratio);
        currentYOffset = currentYOffset * ratio + pivot.y * (1 - ratio);
        invalidate();
    }

    /** The scroll handle; this view has none. */
    public Object getScrollHandle() {
        return null;
    }
}
