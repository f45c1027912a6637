package com.bumptech.glide;

import android.content.Context;

/** Stand-in for the image loader (its AAR is not usable here; names as the code calls them): the loader's entry, d(context) gives the requests of that context. */
public final class a {
    private a() {
    }

    public static RequestManager d(Context context) {
        return new RequestManager(context);
    }
}
