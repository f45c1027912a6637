/*
 * JavaScript calls jsbCall with a JSON string holding method, params and callback_id. The method
 * name is looked up in a fixed table of handler classes, and a new handler instance is created for
 * each call and given the activity, the parsed params, the callback id and this bridge. Handlers
 * and the error paths reply through sendResponse, which builds a JSON envelope and posts it to the
 * activity's UI thread through a JsMessageSender. That hop is needed because JavaScript interface
 * methods run on a WebView background thread, not the UI thread.
 */
package com.ss.android.dypay.webview;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.ss.android.dypay.activity.DyPayH5Activity;
import com.ss.android.dypay.activity.JsMessageSender;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ContinuePay;
import unnamed.CloseCallback;
import unnamed.DownloadApp;
import unnamed.GetSettings;
import unnamed.JsHandler;
import unnamed.KeyValue;
import unnamed.MapFactory;
import unnamed.OpenAppSchema;
import unnamed.SetContainer;
import unnamed.SetPageReady;
import unnamed.SetScreenShotEnable;
import unnamed.ShowNav;

/**
 * jsb，支持 js 调 native 的方法
 */
public final class JsBridge {
  public final DyPayH5Activity activity;
  public final Map handlers;

  public final void sendResponse(String message, String responseId, JSONObject params) {
    JSONObject response = new JSONObject();
    try {
      // Every reply carries code 0, including the unregistered-method and exception replies; only
      // msg tells them apart.
      response.put("code", 0);
      response.put("msg", message);
      response.put("timestamp", System.currentTimeMillis());
      response.put("response_id", responseId);
      response.put("params", params);
    } catch (JSONException ignored) {
    }
    String reply = response.toString();
    DyPayH5Activity dyPayH5Activity = this.activity;
    dyPayH5Activity.runOnUiThread(new JsMessageSender(dyPayH5Activity, reply));
  }

  @JavascriptInterface
  public final void jsbCall(String request) {
    try {
      JSONObject requestJson = new JSONObject(request);
      String method = requestJson.optString("method");
      String params = requestJson.optString("params");
      String callbackId = requestJson.optString("callback_id");
      // An empty or absent params string becomes an empty object. A params string that is not a
      // JSON object throws and is answered by the catch below.
      JSONObject paramsJson = params.length() == 0 ? new JSONObject() : new JSONObject(params);
      // optString returns "" for an absent method, so a request with no method gets the
      // unregistered reply.
      Class cls = (Class) this.handlers.get(method);
      // A registered method runs its handler, which answers through this bridge.
      if (cls != null) {
        ((JsHandler) cls.newInstance()).handle(this.activity, paramsJson, callbackId, this);
        return;
      }
      sendResponse("jsb\u65b9\u6cd5\u672a\u6ce8\u518c", callbackId, new JSONObject());
    } catch (Throwable th) {
      String stackTraceString = Log.getStackTraceString(th);
      sendResponse(stackTraceString, "", new JSONObject());
    }
  }

  public JsBridge(DyPayH5Activity referencedActivity, DyPayH5Activity activity) {
    this.activity = activity;
    new WeakReference<>(referencedActivity);
    // Only these nine method names can be called from JavaScript; each maps to the handler class
    // that is instantiated per call.
    this.handlers = MapFactory.mapOf(new KeyValue("closeCallback", CloseCallback.class), new KeyValue("continuePay", ContinuePay.class), new KeyValue("downloadDouyin", DownloadApp.class), new KeyValue("openAppSchema", OpenAppSchema.class), new KeyValue("setContainer", SetContainer.class), new KeyValue("setScreenShotEnable", SetScreenShotEnable.class), new KeyValue("setPageReady", SetPageReady.class), new KeyValue("getSettings", GetSettings.class), new KeyValue("showNav", ShowNav.class));
  }
}
