package org.chromium.support_lib_boundary;

/** Stand-in for the WebView support library boundary (supplied by the device's WebView): only its type is used. */
public interface DropDataContentProviderBoundaryInterface {
}
