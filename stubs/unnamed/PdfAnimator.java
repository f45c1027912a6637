package unnamed;

import com.github.barteksc.pdfviewer.PDFView;

/** Stand-in for the PDF viewer's animation manager: the view it animates. */
public class PdfAnimator {
    public final PDFView view;

    public PdfAnimator(PDFView view) {
        this.view = view;
    }
}
