package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

/**
 * Stand-in for the WebView support library boundary (supplied by the device's WebView): the
 * provider factory, whose getters hand back objects to be cast to the boundary interfaces.
 */
public interface WebViewProviderFactoryBoundaryInterface {
    InvocationHandler getDropDataProvider();

    InvocationHandler getStatics();

    InvocationHandler getWebkitToCompatConverter();

    String[] getSupportedFeatures();
}
