/*
 * Carries one request's result to its callbacks as public fields: success and code from the reply
 * envelope, httpCode from the transport. Only the timeout flag sits behind accessors.
 */
package com.talvatia.pay.lib.httplibrary.okhttp;

import org.json.JSONObject;

/**
 * A request's outcome: transport and envelope status, the parsed reply and its decrypted message.
 */
public class HttpStatus {
    public boolean success;
    public String code;
    public String msg;
    public String decodeDESRspMsg;
    public Object obj;
    public int httpCode;
    public JSONObject rspJSONObject;
    public String tag;
    private boolean timeOut;

    public boolean isTimeOut() {
        return timeOut;
    }

    public void setTimeOut(boolean timeOut) {
        this.timeOut = timeOut;
    }
}
