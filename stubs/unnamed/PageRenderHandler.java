package unnamed;

import com.github.barteksc.pdfviewer.PDFView;

/** Stand-in for the PDF viewer's render handler: the view its parts go to. */
public class PageRenderHandler {
    public final PDFView pdfView;

    public PageRenderHandler(PDFView pdfView) {
        this.pdfView = pdfView;
    }
}
