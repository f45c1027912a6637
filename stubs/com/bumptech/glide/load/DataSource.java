package com.bumptech.glide.load;

/** Stand-in for the image loader Glide (its AAR is not usable here): where a loaded image came from. */
public enum DataSource {
    /**
     * Glide also has three cache sources.
     */
    LOCAL,
    REMOTE
}
