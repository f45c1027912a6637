/*
 * Keeps three forms of one payInfo side by side, fixed once built. The constructor stores them as
 * given and does not check that they agree.
 */
package unnamed;

import com.ss.android.dypay.bean.PayInfo;

import org.json.JSONObject;

/**
 * The entrance's payInfo: its JSON text, the parsed object and the order fields read from it.
 */
public final class PayInfoData {
    public final String payInfoJson;
    public final JSONObject json;
    public final PayInfo payInfo;

    public PayInfoData(String payInfoJson, JSONObject json, PayInfo payInfo) {
        this.payInfoJson = payInfoJson;
        this.json = json;
        this.payInfo = payInfo;
    }
}
