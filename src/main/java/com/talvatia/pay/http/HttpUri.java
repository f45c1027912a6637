/*
 * Names the backend's two endpoints. toString yields the relative path used to build the URL,
 * while value holds the constant's name, such as "ORDER", for tagging the request.
 */
package com.talvatia.pay.http;

/**
 * The pay backend's endpoints, as paths relative to the base URL. value tags each request.
 */
public enum HttpUri {
    ORDER("sdk/allpay/order"),
    QUERY("sdk/allpay/query");

    private final String path;
    public final String value;

    HttpUri(String path) {
        this.path = path;
        this.value = name();
    }

    @Override
    public String toString() {
        return path;
    }
}
