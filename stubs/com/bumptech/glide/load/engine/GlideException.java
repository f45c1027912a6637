package com.bumptech.glide.load.engine;

/** Stand-in for the image loader Glide (its AAR is not usable here): why a load failed. */
public class GlideException extends Exception {
    public GlideException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
