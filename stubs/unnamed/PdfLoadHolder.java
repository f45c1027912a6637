package unnamed;

import com.github.barteksc.pdfviewer.PDFView;

/** Stand-in for the PDF viewer's configurator: the view, its source and callback. */
public class PdfLoadHolder {
    public final PDFView pdfView;
    public final DocumentSource source;
    public final PageCallback callback;

    public PdfLoadHolder(PDFView pdfView, DocumentSource source, PageCallback callback) {
        this.pdfView = pdfView;
        this.source = source;
        this.callback = callback;
    }
}
