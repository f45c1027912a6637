/*
 * Builds request parameters and sends POSTs through the HttpManager singleton, joining the base
 * URL from LMAppConfig with a relative HttpUri. JSON bodies are signed with calcMacSign and form
 * bodies with calcMd5Sign, both keyed by LMAppConfig.signKey, and only when params.enableSign is
 * true. packageHttpParamJSON signs once itself and clears enableSign, so the send methods do not
 * sign such params again.
 */
package com.talvatia.pay.http;

import android.content.Context;

import com.talvatia.pay.LMAppConfig;
import com.talvatia.pay.lib.httplibrary.okhttp.HttpCallback;
import com.talvatia.pay.lib.httplibrary.okhttp.HttpManager;
import com.talvatia.pay.lib.httplibrary.okhttp.HttpMethod;
import com.talvatia.pay.lib.httplibrary.okhttp.HttpParams;
import com.talvatia.pay.lib.httplibrary.okhttp.HttpStatus;
import com.talvatia.pay.lib.httplibrary.okhttp.OnNetworkChangeListener;
import com.talvatia.pay.utils.ObjectJsonMapper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

public class HttpUtils {

    public static void init(Context context){
        // The listener's callbacks are all empty; it is registered before HttpManager.init is
        // called.
        HttpManager.getInstance().setOnNetworkChangeListener(new OnNetworkChangeListener() {
            @Override
            public void onNetworkHttpWifi(boolean isWifi) {}

            @Override
            public void onNetworkChange(boolean isConnected, boolean isAvailable) {}

            @Override
            public void onNetworkEthChange(boolean connected) {}
        });
        HttpManager.getInstance().init(context);
    }

    public static HttpParams getHttpParams(String uui) {
        HttpParams params = new HttpParams();
        addDefaultParams(params);
        return params;
    }

    public static HttpParams getHttpParams() {
        return getHttpParams("");
    }

    public static void addDefaultParams(HttpParams params) {
    }

    public static HttpParams getHttpParamJSON(Object parseObj) {
        return getHttpParamJSON(null, parseObj);
    }

    public static HttpParams getHttpParamJSON(HttpParams params, Object parseObj) {
        return packageHttpParamJSON(params, parseObj);
    }

    /**
     * A null params gets a fresh instance. The object is serialized to JSON and its attachMap
     * field removed, then every key of params, including any that calcMacSign added, is written
     * into the JSON, replacing same-named fields. On a JSONException the error is printed and
     * params is returned without a JSON body.
     */
    private static HttpParams packageHttpParamJSON(HttpParams params, Object parseObj) {
        if (params == null) {
            params = new HttpParams();
        }
        // Turned off so syncWithUri and asyncWithUri skip signing; the MAC is computed here
        // instead.
        params.enableSign = false;
        String json = ObjectJsonMapper.toJson(parseObj);
        params.calcMacSign(LMAppConfig.signKey);
        try {
            JSONObject jsonObject = new JSONObject(json);
            jsonObject.remove("attachMap");
            Set<String> paramsKeys = params.keySet();
            for (String key : paramsKeys) {
                jsonObject.put(key, params.get(key));
            }
            params.setJson(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static HttpStatus syncWithUri(HttpUri uri, HttpParams params) {
        return syncWithUri(LMAppConfig.getBaseSdkUrl() + uri.toString(), params);
    }

    public static HttpStatus syncWithUri(String url, HttpParams params) {
        if (params.enableSign) {
            params.calcMacSign(LMAppConfig.signKey);
        }
        return HttpManager.getInstance().fyPostSync(url, HttpMethod.POST_JSON, params);
    }

    public static void asyncWithUri(HttpUri uri, HttpParams params, HttpCallback callback) {
        asyncWithUri(LMAppConfig.getBaseSdkUrl(), uri, params, callback);
    }

    public static void asyncWithUri(String baseUrl, HttpUri uri, HttpParams params, HttpCallback callback) {
        // The URI's value becomes the request tag, and a null baseUrl falls back to the configured
        // one.
        params.tag = uri.value;
        if (baseUrl == null) {
            baseUrl = LMAppConfig.getBaseSdkUrl();
        }
        //发送json要计算签名
        if (params.enableSign) {
            params.calcMacSign(LMAppConfig.signKey);
        }
        String url = baseUrl + uri.toString();
        HttpManager.getInstance().fyPostJsonAsync(url, params, callback);
    }

    /**
     * Form表单的POST
     */
    public static void asyncWithUriFormBody(HttpUri uri, HttpParams params, HttpCallback callback) {
        asyncWithUriFormBody(LMAppConfig.getBaseSdkUrl(), uri, params, callback);
    }

    /**
     * Form表单的POST
     */
    public static void asyncWithUriFormBody(String baseUrl, HttpUri uri, HttpParams params, HttpCallback callback) {
        params.tag = uri.value;
        if (baseUrl == null) {
            baseUrl = LMAppConfig.getBaseSdkUrl();
        }
        // Form posts use the MD5 signature rather than the MAC used for JSON posts.
        if (params.enableSign) {
            params.calcMd5Sign(LMAppConfig.signKey);
        }
        String url = baseUrl + uri.toString();
        HttpManager.getInstance().fyPostAsync(url, params, callback);
    }

}
