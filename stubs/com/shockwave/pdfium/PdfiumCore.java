package com.shockwave.pdfium;

import android.content.Context;

/**
 * Stand-in for the PDF renderer (native, not served): the core a PDF view hands to its document
 * loader. No renderer is rebuilt here.
 */
public class PdfiumCore {
    public PdfiumCore(Context context) {
    }
}
