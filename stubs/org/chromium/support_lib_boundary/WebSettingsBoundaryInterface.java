package org.chromium.support_lib_boundary;

/** Stand-in for the WebView support library boundary (supplied by the device's WebView): a WebView's settings. */
public interface WebSettingsBoundaryInterface {
    void setWebauthnSupport(int support);

    void setPaymentRequestEnabled(boolean enabled);
}
