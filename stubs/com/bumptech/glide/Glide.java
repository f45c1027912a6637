package com.bumptech.glide;

import android.content.Context;

/** Stand-in for the image loader Glide (its AAR is not usable here): the loader's entry, with(context) gives the requests of that context. */
public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        // A new manager on each call; Glide reuses managers.
        return new RequestManager(context);
    }
}
