/*
 * Supplies OkHttp with a host resolver that can be pinned to one Android Network. A lazily created
 * singleton holds the Network, and setNetwork changes where later lookups resolve.
 */
package com.talvatia.pay.lib.httplibrary.okhttp;

import android.net.Network;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class NetworkDns implements Dns {

    private Network mNetwork;

    private NetworkDns() {
    }

    private static NetworkDns sInstance;

    public static NetworkDns getInstance() {
        if (sInstance == null) {
            sInstance = new NetworkDns();
        }
        return sInstance;
    }

    public Network getNetwork() {
        return mNetwork;
    }

    public void setNetwork(Network network) {
        this.mNetwork = network;
    }

    @Override
    public List<InetAddress> lookup(String hostname) {
        try {
            // With a Network set, names resolve on that network only; null falls back to the
            // system resolver.
            if (mNetwork != null) {
                //通过指定Network获取InetAddress对象
                return Arrays.asList(mNetwork.getAllByName(hostname));
            } else {
                return Dns.SYSTEM.lookup(hostname);
            }
        } catch (UnknownHostException e) {
            throw sneakyThrow(e);
        }
    }

    // 本类的lookup未声明受检异常（Dns接口声明了UnknownHostException），这里原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast is erased, so the original UnknownHostException leaves unwrapped; the declared
        // return is never reached.
        throw (T) throwable;
    }
}
