package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Stand-in for the image loader Glide (its AAR is not usable here): starts requests for one context; load(model) makes a request for a URL or file path. */
public final class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> load(String model) {
        // Not tied to a lifecycle, unlike Glide's requests.
        return new RequestBuilder<>(context, model);
    }
}
