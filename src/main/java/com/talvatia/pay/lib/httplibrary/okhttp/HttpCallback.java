/*
 * Gives a request three hooks. Only onResponse must be overridden; the other two do nothing by
 * default.
 */
package com.talvatia.pay.lib.httplibrary.okhttp;

/**
 * A request's callbacks: onHttpStart and onResponse run on the main thread, onParseRspData on
 * the network thread before onResponse.
 */
public abstract class HttpCallback {
    public void onHttpStart() {
    }

    public void onParseRspData(HttpStatus status) {
    }

    public abstract void onResponse(HttpStatus status);
}
