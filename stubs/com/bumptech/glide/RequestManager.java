package com.bumptech.glide;

import android.content.Context;
import unnamed.ke0;

/** Stand-in for the image loader (its AAR is not usable here; names as the code calls them): starts requests for one context; m(model) makes a request for a URL or file path. */
public final class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public ke0 m(String model) {
        return new ke0(context, model);
    }
}
