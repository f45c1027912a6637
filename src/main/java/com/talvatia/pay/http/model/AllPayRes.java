/*
 * Maps the order reply. getOrderJsonKeyValue parses order_json again on every call and reads a
 * single field from it.
 */
package com.talvatia.pay.http.model;

import org.json.JSONObject;

/**
 * The backend's order: the bank code of the channel that runs it and the channel's order fields
 * as a JSON string.
 */
public class AllPayRes {
    public String bank_code;
    public String order_no;
    public String order_json;

    public String getOrderJsonKeyValue(String key) {
        // A null or malformed order_json falls to the catch, so callers get an empty string, just
        // as optString gives for an absent key.
        try {
            return new JSONObject(order_json).optString(key);
        } catch (Exception e) {
            return "";
        }
    }
}
