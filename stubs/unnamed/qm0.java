package unnamed;

import android.widget.ImageView;

/** Stand-in for the image loader (its AAR is not usable here; names as the code calls them): the view a request loads into. */
public final class qm0 {
    public final ImageView view;

    public qm0(ImageView view) {
        this.view = view;
    }
}
