package com.bumptech.glide.request.target;

import android.widget.ImageView;

/** Stand-in for the image loader Glide (its AAR is not usable here): the view a request loads its resource R into. */
public final class Target<R> {
    /**
     * In Glide, Target is an interface; here it only holds the view.
     */
    public final ImageView view;

    public Target(ImageView view) {
        this.view = view;
    }
}
