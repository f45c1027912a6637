/*
 * Receives network events: Wi-Fi state, connectivity and availability, and the Ethernet link.
 */
package com.talvatia.pay.lib.httplibrary.okhttp;

public interface OnNetworkChangeListener {
    void onNetworkHttpWifi(boolean isWifi);

    void onNetworkChange(boolean isConnected, boolean isAvailable);

    void onNetworkEthChange(boolean connected);
}
