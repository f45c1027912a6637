/*
 * Lists a request's send modes; POST_JSON posts a JSON body.
 */
package com.talvatia.pay.lib.httplibrary.okhttp;

public enum HttpMethod {
    GET, POST, POST_JSON
}
