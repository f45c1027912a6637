package unnamed;

import android.view.View;

/** Stand-in for the PDF viewer's animation manager: the view it animates. */
public class PdfAnimator {
    public final View view;

    public PdfAnimator(View view) {
        this.view = view;
    }
}
