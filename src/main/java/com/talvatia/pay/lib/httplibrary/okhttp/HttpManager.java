/*
 * Wraps OkHttp for the payment library: a singleton that builds long-timeout and 3-second clients,
 * then picks one per request depending on whether Wi-Fi routing is enabled and ready. init
 * registers ConnectivityManager callbacks that build Wi-Fi-bound clients when a Wi-Fi network
 * appears and bind the whole process to Ethernet while a cable is connected. Requests flow through
 * requestBuilder into reqSync or reqAsync; async results are parsed on the OkHttp worker thread
 * and delivered through the Handler created in init. The fy* methods add the server's envelope
 * parsing on top, and downloadFile streams a body to disk with progress callbacks.
 */
package com.talvatia.pay.lib.httplibrary.okhttp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;

import com.talvatia.pay.LMAppConfig;
import com.talvatia.pay.sdk.FUPayManager;
import com.talvatia.pay.utils.DesUtils;
import com.talvatia.pay.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.tls.OkHostnameVerifier;

public class HttpManager
{
    public static final String TAG = "HttpManager";
    public static final long LONG_TIME_OUT = 45000;
    public static final boolean httpRetry = false;
    /**
     * Content type for POST_JSON bodies, whose text comes from HttpParams.getJSON().
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile HttpManager manager;

    /**
     * Default-route clients are built once in the constructor; the Wi-Fi pair stays null until
     * setWifiClient runs.
     */
    OkHttpClient longHttpClient;
    OkHttpClient longWifiHttpClient;
    OkHttpClient shortHttpClient;
    OkHttpClient shortWifiHttpClient;

    /**
     * Set through setWifi; it only takes effect when useNetChange and supportNetChange are also
     * true, see useWifiNetwork.
     */
    private boolean wifi;// 每次发起请求按照此设置使用wifi网络访问
    private static final int MSG_START_REQUEST = 1;
    private Handler handler;

    private static SimpleDateFormat formatYYYY_MM_DD_HHMMSS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * These three seconds values apply only to the long clients; the short clients use a fixed 3
     * seconds for every phase.
     */
    private long connectTimeSecond = 20;// 链接超时
    private long readTimeSecond = 60;// 读超时
    private long writeTimeSecond = 60;// 写超时
    /**
     * When false, init returns before registering any network callbacks, so the Wi-Fi clients are
     * never built.
     */
    private boolean useNetChange = true;// true使用网络切换,false不使用网络切换
    /**
     * Becomes true only in setWifiClient, after both Wi-Fi clients exist, which is what lets
     * getOkHttpClient return them without a null check.
     */
    private boolean supportNetChange;// 当使用网络切换时（useNetChange == true） true：支持wifi与移动网络切换,false：不支持wifi与移动网络切换
    private OnNetworkChangeListener onNetworkChangeListener;// 网络切换监听器
    /**
     * Written from the Ethernet NetworkCallback, which ConnectivityManager invokes on its own
     * thread, and read by isHasETH.
     */
    private boolean hasETH;// 当前是否为有线网
    private ConnectivityManager connectivityManager;

    public static HttpManager getInstance()
    {
        if (manager == null)
        {
            synchronized (HttpManager.class)
            {
                // Second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (manager == null)
                {
                    manager = new HttpManager();
                }
                return manager;
            }
        }
        return manager;
    }

    /**
     * If anything here throws, the exception is only printed and longHttpClient and
     * shortHttpClient stay null.
     */
    private HttpManager()
    {
        try
        {
            // 使用系统默认的证书校验
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
            // The first trust manager of the default factory is taken as the X509TrustManager that
            // OkHttp needs next to the socket factory.
            final X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // http请求不做请求重试
            clientBuilder.retryOnConnectionFailure(false);
            clientBuilder.sslSocketFactory(sslSocketFactory, trustManager);
            // Called for every TLS handshake, so LMAppConfig.getAllBaseUrl() is read fresh each
            // time rather than cached.
            HostnameVerifier longHostnameVerifier = new HostnameVerifier()
            {
                @Override
                public boolean verify(String hostName, SSLSession sslSession)
                {
                    LogUtils.d("long hostName:" + hostName);
                    LogUtils.d("LMAppConfig.getAllBaseUrl():" + LMAppConfig.getAllBaseUrl());

                    return (LMAppConfig.getAllBaseUrl().replaceAll("https://", "").replaceAll("/", "").equals(hostName) ||
                            "netpay.cmbchina.com".equals(hostName)) && OkHostnameVerifier.INSTANCE.verify(hostName, sslSession);
                }
            };
            clientBuilder.hostnameVerifier(longHostnameVerifier);
            clientBuilder.connectTimeout(connectTimeSecond, TimeUnit.SECONDS);
            clientBuilder.writeTimeout(writeTimeSecond, TimeUnit.SECONDS);
            clientBuilder.readTimeout(readTimeSecond, TimeUnit.SECONDS);
            // Restricting to HTTP/1.1 keeps OkHttp from negotiating HTTP/2 over ALPN.
            clientBuilder.protocols(Collections.<Protocol>singletonList(Protocol.HTTP_1_1));
            longHttpClient = clientBuilder.build();

            // A fresh builder is needed because OkHttpClient.Builder is mutable; reusing the first
            // one would change settings meant for the long client.
            clientBuilder = new OkHttpClient.Builder();
            clientBuilder.retryOnConnectionFailure(false);
            clientBuilder.sslSocketFactory(sslSocketFactory, trustManager);
            HostnameVerifier shortHostnameVerifier = new HostnameVerifier()
            {
                @Override
                public boolean verify(String hostName, SSLSession sslSession)
                {
                    LogUtils.d("short hostName:" + hostName);
                    LogUtils.d("LMAppConfig.getAllBaseUrl():" + LMAppConfig.getAllBaseUrl());

                    return (LMAppConfig.getAllBaseUrl().replaceAll("https://", "").replaceAll("/", "").equals(hostName) ||
                            "netpay.cmbchina.com".equals(hostName)) && OkHostnameVerifier.INSTANCE.verify(hostName, sslSession);
                }
            };
            clientBuilder.hostnameVerifier(shortHostnameVerifier);
            // Short client: 3 seconds for connect, write and read, chosen when callers pass
            // longTimeout = false.
            clientBuilder.connectTimeout(3, TimeUnit.SECONDS);
            clientBuilder.writeTimeout(3, TimeUnit.SECONDS);
            clientBuilder.readTimeout(3, TimeUnit.SECONDS);
            clientBuilder.protocols(Collections.<Protocol>singletonList(Protocol.HTTP_1_1));
            shortHttpClient = clientBuilder.build();
        }
        catch (Exception e)
        {
            // Swallowed so that getInstance still returns an object, though its default clients
            // may then be null.
            e.printStackTrace();
        }
    }

    /**
     * Must run before any reqAsync call, because notifyCallback posts to the Handler created here;
     * otherwise responses cannot be delivered.
     */
    public void init(Context context)
    {
        // The no-argument Handler binds to the calling thread's Looper, so onHttpStart and
        // onResponse run on whatever thread called init, typically the main thread.
        handler = new Handler();
        if (!useNetChange)
        {
            return;
        }
        // The field keeps the manager so the Ethernet callbacks can rebind the process later.
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try
        {
            // Asks the system for a Wi-Fi network with internet capability; its onAvailable fires
            // once such a network is connected.
            NetworkRequest request = new NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build();
            ConnectivityManager.NetworkCallback wifiCallback = new ConnectivityManager.NetworkCallback()
            {
                @Override
                public void onAvailable(Network network)
                {
                    super.onAvailable(network);
                    LogUtils.i("ConnectivityManager NetworkCallback onAvailable wifi");
                    // 直接替换掉client
                    setWifiClient(network);
                }
            };
            // requestNetwork keeps the request alive, so onAvailable can fire again after Wi-Fi
            // reconnects, and setWifiClient then rebuilds the clients for the new Network.
            connectivityManager.requestNetwork(request, wifiCallback);

            // Ethernet request with no capability filter, so any wired network triggers the
            // callback.
            NetworkRequest requestETH = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
                    .build();

            ConnectivityManager.NetworkCallback ethCallback = new ConnectivityManager.NetworkCallback()
            {
                @Override
                public void onAvailable(Network network)
                {
                    super.onAvailable(network);
                    LogUtils.i("ConnectivityManager NetworkCallback onAvailable eth");
                    // Binding the process makes all its sockets, including the default OkHttp
                    // clients, use the wired network.
                    boolean isBind = connectivityManager.bindProcessToNetwork(network);
                    LogUtils.i("设置默认网络为有线网络 " + isBind);
                    hasETH = true;
                    if (onNetworkChangeListener != null)
                    {
                        onNetworkChangeListener.onNetworkEthChange(hasETH);
                    }
                }

                @Override
                public void onLost(Network network)
                {
                    super.onLost(network);
                    // Cleared before notifying so the listener and isHasETH already see the lost
                    // state.
                    hasETH = false;
                    LogUtils.i("ConnectivityManager NetworkCallback onLost eth");
                    // Rebinds the process to whichever network the system now treats as active, so
                    // traffic stops targeting the lost cable.
                    Network defNetwork = connectivityManager.getActiveNetwork();
                    connectivityManager.bindProcessToNetwork(defNetwork);
                    LogUtils.i("网线断开，设置最佳网络模式");
                    if (onNetworkChangeListener != null)
                    {
                        onNetworkChangeListener.onNetworkEthChange(hasETH);
                    }
                }
            };
            connectivityManager.requestNetwork(requestETH, ethCallback);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Invoked from the Wi-Fi NetworkCallback whenever a Wi-Fi network becomes available; it
     * rebuilds both Wi-Fi clients so they route over that specific Network.
     */
    private void setWifiClient(Network network)
    {
        // Sockets from this factory are bound to the given Network, so requests use Wi-Fi even
        // when the process default route is elsewhere.
        SocketFactory socketFactory = network.getSocketFactory();
        // longClient
        OkHttpClient.Builder wifiClientBuilder = null;
        // First call builds from scratch with the same timeouts and protocol as the default long
        // client.
        if (longWifiHttpClient == null)
        {
            wifiClientBuilder = new OkHttpClient.Builder();
            wifiClientBuilder.retryOnConnectionFailure(false);
            wifiClientBuilder.connectTimeout(connectTimeSecond, TimeUnit.SECONDS);
            wifiClientBuilder.writeTimeout(writeTimeSecond, TimeUnit.SECONDS);
            wifiClientBuilder.readTimeout(readTimeSecond, TimeUnit.SECONDS);
            wifiClientBuilder.protocols(Collections.<Protocol>singletonList(Protocol.HTTP_1_1));
        }
        else
        {
            // Later calls derive from the existing client so its settings carry over and only the
            // socket factory and DNS below are replaced.
            wifiClientBuilder = longWifiHttpClient.newBuilder();
        }

        // shortClient
        OkHttpClient.Builder shortWifiClientBuilder = null;
        if (shortWifiHttpClient == null)
        {
            shortWifiClientBuilder = new OkHttpClient.Builder();
            shortWifiClientBuilder.retryOnConnectionFailure(false);
            shortWifiClientBuilder.connectTimeout(3, TimeUnit.SECONDS);
            shortWifiClientBuilder.writeTimeout(3, TimeUnit.SECONDS);
            shortWifiClientBuilder.readTimeout(3, TimeUnit.SECONDS);
            shortWifiClientBuilder.protocols(Collections.<Protocol>singletonList(Protocol.HTTP_1_1));
        }
        else
        {
            shortWifiClientBuilder = shortWifiHttpClient.newBuilder();
        }

        // The shared NetworkDns is pointed at the current Network and handed to both clients as
        // their host lookup.
        NetworkDns networkDns = NetworkDns.getInstance();
        networkDns.setNetwork(network);
        wifiClientBuilder.socketFactory(socketFactory);
        wifiClientBuilder.dns(networkDns);
        shortWifiClientBuilder.socketFactory(socketFactory);
        shortWifiClientBuilder.dns(networkDns);

        // Replacing the fields means calls already running keep their old client while new calls
        // pick up the rebuilt one.
        longWifiHttpClient = wifiClientBuilder.build();
        shortWifiHttpClient = shortWifiClientBuilder.build();
        LogUtils.i("初始化wifiOkHttpCLient true");
        // Set only after both fields are assigned, so useWifiNetwork cannot select a Wi-Fi client
        // that is still null.
        supportNetChange = true;
        if (onNetworkChangeListener != null)
        {
            onNetworkChangeListener.onNetworkHttpWifi(supportNetChange);
        }
    }

    /**
     * Parses the server envelope for the ALL platform: resp_code "0000" means success, anything
     * else marks status as failed while keeping resp_desc as the message.
     */
    private void handleAllRes(final HttpParams params, final HttpStatus status, final HttpCallback callback) throws JSONException
    {
        final JSONObject rspJSONObject = new JSONObject(status.obj.toString());
        status.code = rspJSONObject.optString("resp_code");
        // For example a body with resp_code "1001" leaves success false, so no decryption runs and
        // the caller's onParseRspData is skipped.
        status.success = "0000".equals(status.code);

        status.msg = rspJSONObject.optString("resp_desc");
        status.rspJSONObject = rspJSONObject;
        // 解密返回信息
        if (status.success)
            status.decodeDESRspMsg = decodeDESRspMsg(status);

        // 执行回调
        if (status.success && callback != null)
            callback.onParseRspData(status);
    }

    /**
     * Returns the decrypted "message" field, or an empty string when any step throws, including a
     * missing "message" field, which makes opt return null.
     */
    private String decodeDESRspMsg(HttpStatus status)
    {
        String result = "";
        try
        {
            JSONObject rspJSONObject = new JSONObject(status.obj.toString());
            // Parses status.obj again because this method is handed only the status and reads the
            // raw text rather than rspJSONObject.
            String message = rspJSONObject.opt("message").toString();
            String decodeKEY = "";
            // The key is the current pay model's order_token; without a pay model the key stays at
            // its initial empty value.
            if (FUPayManager.getInstance().getPayModel() != null)
            {
                decodeKEY = FUPayManager.getInstance().getPayModel().order_token;
            }
            LogUtils.i("message=" + message);
            // DesUtils.decryptDES takes the cipher text first and the key second.
            result = DesUtils.decryptDES(message, decodeKEY);
            LogUtils.i("message=" + result);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public boolean isHasETH()
    {
        return hasETH;
    }

    public void setWifi(boolean wifi)
    {
        this.wifi = wifi;
    }

    /**
     * 设置有线、wifi网络切换回调
     */
    public void setOnNetworkChangeListener(OnNetworkChangeListener onNetworkChangeListener)
    {
        this.onNetworkChangeListener = onNetworkChangeListener;
    }

    /**
     * 当前网络是否使用WIFI
     */
    public boolean useWifiNetwork()
    {
        // All three flags must hold; for example setWifi(true) before any Wi-Fi network appeared
        // still returns false, so the default clients are used.
        return useNetChange && supportNetChange && wifi;
    }

    /**
     * Posts to the Handler so HttpCallback.onResponse runs on the init thread instead of the
     * OkHttp worker thread.
     */
    private void notifyCallback(final HttpCallback callback, final HttpStatus httpStatus)
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onResponse(httpStatus);
            }
        });
    }

    /**
     * Builds the request from url, method and params; a null params becomes an empty HttpParams so
     * the loops below have nothing to add.
     */
    private Request.Builder requestBuilder(String url, final HttpMethod method, Map<String, String> headers,
            HttpParams params)
    {
        if (params == null)
        {
            params = new HttpParams();
        }

        Request.Builder builder = new Request.Builder();

        // Keys and values are trimmed into a LinkedHashMap, which keeps insertion order; two keys
        // that become equal after trimming collapse to the later value.
        if (headers != null)
        {
            // 设置请求header信息
            Map<String, String> trimmed = new LinkedHashMap<>();
            for (Map.Entry<String, String> entry : headers.entrySet())
            {
                trimmed.put(entry.getKey().trim(), entry.getValue().trim());
            }
            builder.headers(Headers.of(trimmed));
        }

        // Set first so that non-GET branches, and the default branch, send to the URL exactly as
        // given.
        builder.url(url);
        // 如果没有上传文件，就按请求方式构建请求
        if (null == params.httpFiles)
        {
            switch (method)
            {
                case GET :
                    // The GET branch replaces the URL with one that carries params as query
                    // parameters.
                    HttpUrl httpUrl = HttpUrl.parse(url);

                    HttpUrl.Builder newBuilder = httpUrl.newBuilder();

                    for (String key : params.keySet())
                    {
                        newBuilder.addQueryParameter(key, params.get(key).toString());
                    }

                    builder.url(newBuilder.build());

                    break;

                // Each param becomes a form field, sent as application/x-www-form-urlencoded.
                case POST:
                    FormBody.Builder form = new FormBody.Builder();
                    for (String key : params.keySet())
                    {
                        form.add(key, params.get(key).toString());
                    }

                    builder.method("POST", form.build());
                    break;

                // The whole params map is sent as a single JSON body from getJSON().
                case POST_JSON:
                    builder.method("POST", RequestBody.create(params.getJSON(), JSON));
                    break;

                // Any other HttpMethod value leaves the builder at its default GET with the
                // original URL and no params.
                default:
                    break;
            }
        }
        else
        {
            // 上传文件、流
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // With files present the method argument is ignored and the request is always a
            // multipart POST; each file becomes a part named by its key with the file's name as
            // filename.
            for (int i = 0; i < params.httpFiles.size(); i++)
            {
                HttpFile httpFile = params.httpFiles.get(i);
                File f = new File(httpFile.getFilePath());
                MediaType fileType = MediaType.parse("multipart/form-data");
                multipart.addFormDataPart(httpFile.getKey(), f.getName(), RequestBody.create(f, fileType));
            }
            // 添加参数
            for (String key : params.keySet())
            {
                // Plain params follow the files as text parts; a non-null but empty file list
                // still produces a multipart body.
                multipart.addFormDataPart(key, params.get(key).toString());
            }
            builder.method("POST", multipart.build());
        }

        LogUtils.d("request url=" + url);
        LogUtils.d("request platform=" + params.platformType);
        // Logs the params as JSON regardless of how they were actually encoded in the body.
        LogUtils.d("request params\n" + params.getJSON());

        return builder;
    }

    /**
     * 同步请求
     * 
     * @param url
     *            请求地址 下等于HttpStatus的success为true时，status.obj可以直接转换为JsonObject进行解析 其它情况status.obj可以直接转为String
     * @param params
     *            请求参数
     */
    public HttpStatus reqSync(String url, HttpMethod httpMethod, Map<String, String> headers,
            HttpParams params)
    {
        // Defaults to the long-timeout client.
        return reqSync(url, true, httpMethod, headers, params);
    }

    /**
     * 同步请求
     * 
     * @param url
     *            请求地址 下等于HttpStatus的success为true时，status.obj可以直接转换为JsonObject进行解析 其它情况status.obj可以直接转为String
     * @param longTimeout
     *            是否使用长超时的请求,否则超时为3s
     * @param params
     *            请求参数
     */
    public HttpStatus reqSync(String url, boolean longTimeout, HttpMethod httpMethod, Map<String, String> headers,
            HttpParams params)
    {
        // success here only means a response body was read; any HTTP code, including 4xx or 5xx,
        // sets it, and httpCode carries the real status.
        HttpStatus status = new HttpStatus();
        // Chosen at call time, so a Wi-Fi switch through setWifi affects the next request only.
        OkHttpClient okHttpClient = getOkHttpClient(longTimeout);
        Request request = requestBuilder(url, httpMethod, headers, params).build();
        Call call = okHttpClient.newCall(request);
        try
        {
            Response response = call.execute();
            // response.body().string() reads the whole body into memory and closes the response.
            status.httpCode = response.code();
            status.obj = response.body().string();
            status.success = true;
            status.msg = "成功";
        }
        catch (RuntimeException e)
        {
            // Rethrown so programming errors such as a malformed URL reach the caller instead of
            // being reported as network failure.
            throw e;
        }
        catch (Exception e)
        {
            // execute()未声明但会抛出IOException
            status.msg = "网络请求失败,请检查网络";
            LogUtils.e("网络请求失败：" + e);
        }
        LogUtils.d("rsp url=" + url);
        LogUtils.d("rsp:\n" + status.obj);

        return status;
    }

    /**
     * 异步请求请求服务器数据
     * 
     * @param url
     *            请求地址 下等于HttpStatus的success为true时，status.obj可以直接转换为JsonObject进行解析 其它情况status.obj可以直接转为String
     * @param params
     *            请求参数
     * @param callback
     *            请求服务器数据回调,onResponse通过handler回调
     */
    public void reqAsync(String url, HttpMethod httpMethod, Map<String, String> headers, HttpParams params,
            HttpCallback callback)
    {
        reqAsync(url, true, httpMethod, headers, params, callback);
    }

    /**
     * 异步请求请求服务器数据
     *
     * @param url
     *            请求地址 下等于HttpStatus的success为true时，status.obj可以直接转换为JsonObject进行解析 其它情况status.obj可以直接转为String
     * @param longTimeout
     *            是否使用长超时的请求,否则超时为3s
     * @param params
     *            请求参数
     * @param callback
     *            请求服务器数据回调,onResponse通过handler回调
     */
    public void reqAsync(final String url, boolean longTimeout, HttpMethod httpMethod, Map<String, String> headers,
            final HttpParams params,
            final HttpCallback callback)
    {
        // onHttpStart is posted rather than called, so it runs later on the Handler thread; if
        // init never ran it is skipped.
        if (callback != null && handler != null)
        {
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    callback.onHttpStart();
                }
            });
        }

        // One HttpStatus per call, filled in by whichever of onFailure or onResponse fires, and
        // then handed to the callback.
        final HttpStatus status = new HttpStatus();

        // The tag lets callers that share one callback tell their requests apart.
        if (null != params)
        {
            status.tag = params.tag;
        }

        OkHttpClient okHttpClient = getOkHttpClient(longTimeout);
        Request.Builder requestBuilder = requestBuilder(url, httpMethod, headers, params);
        Request request = requestBuilder.build();
        Call call = okHttpClient.newCall(request);

        // Used only for the elapsed milliseconds written to the logs.
        final long startTime = System.currentTimeMillis();

        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtils.d("url=" + url);
                LogUtils.d("rsp:请求失败 耗时：" + (System.currentTimeMillis() - startTime) + e);
                // Distinguishes timeouts from other IO failures so callers can treat them
                // differently via HttpStatus.
                if (e instanceof SocketTimeoutException)
                {
                    status.setTimeOut(true);
                }
                // Without a callback the failure is only logged.
                if (callback != null)
                {
                    status.msg = "网络请求失败,请检查网络";
                    notifyCallback(callback, status);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                // As in reqSync, success covers any HTTP response; the envelope checks in
                // onParseRspData may later set it to false.
                status.success = true;
                status.httpCode = response.code();
                status.msg = "成功";
                // Reading the body consumes and closes it, so status.obj is the only copy of the
                // response text.
                status.obj = response.body().string();
                LogUtils.d("url=" + url);
                LogUtils.d("httpCode=" + response.code() + " 耗时：" + (System.currentTimeMillis() - startTime));
                LogUtils.d("rsp:\n" + status.obj);
                if (callback != null)
                {
                    // Parsing runs here on the OkHttp worker thread, before delivery, so heavy
                    // work in onParseRspData does not block the Handler thread.
                    callback.onParseRspData(status);
                    // Delivery comes after parsing, so onResponse always sees fields changed by
                    // onParseRspData.
                    notifyCallback(callback, status);
                }
            }
        });
    }

    public void fyPostAsync(String url, HttpParams params, HttpCallback callback)
    {
        fyPostAsync(url, HttpMethod.POST, params, callback);
    }

    public void fyPostJsonAsync(String url, HttpParams params, HttpCallback callback)
    {
        fyPostAsync(url, HttpMethod.POST_JSON, params, callback);
    }

    /**
     * Adds envelope handling around reqAsync with the long timeout and no headers; the wrapper
     * forwards start and response events to the caller's callback.
     */
    public void fyPostAsync(String url, HttpMethod httpMethod, final HttpParams params, final HttpCallback callback)
    {
        // The wrapper is never null, so reqAsync always runs its parsing and delivery, even when
        // the caller passed no callback.
        reqAsync(url, httpMethod, null, params, new HttpCallback()
        {
            @Override
            public void onHttpStart()
            {
                super.onHttpStart();
                if (callback != null)
                {
                    callback.onHttpStart();
                }
            }

            // The caller's own onParseRspData is reached only through handleAllRes, and only for a
            // successful envelope.
            @Override
            public void onParseRspData(HttpStatus status)
            {
                super.onParseRspData(status);
                if (status.success)
                {
                    try
                    {
                        // Only PlatformType ALL is parsed; other platform types leave status
                        // exactly as the HTTP layer set it.
                        switch (params.platformType)
                        {
                            case ALL:
                                handleAllRes(params, status, callback);
                                break;
                            default:
                                break;
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        // A body that is not JSON turns a transport success into a failure with a
                        // generic message.
                        status.success = false;
                        status.msg = "请求数据错误，请稍后再试";
                    }
                    return;
                }
                // Produces text like "[1001]message" for callers to show.
                status.msg = "[" + status.code + "]" + status.msg;
            }

            // Already on the Handler thread here, since notifyCallback posted it.
            @Override
            public void onResponse(HttpStatus status)
            {
                if (callback != null)
                {
                    callback.onResponse(status);
                }
            }
        });
    }

    /**
     * Synchronous counterpart with a different envelope: resultCode, resultMsg and data instead of
     * resp_code and resp_desc.
     */
    public HttpStatus fyPostSync(String url, HttpMethod httpMethod, HttpParams params)
    {
        HttpStatus status = reqSync(url, httpMethod, null, params);
        if (status.success)
        {
            try
            {
                JSONObject rspJSONObject = new JSONObject(status.obj.toString());
                // optString returns an empty string for a missing key, which then fails the
                // "000000" check below.
                status.code = rspJSONObject.optString("resultCode");
                // For example a body with resultCode "000000" succeeds, while "000001" leaves
                // success false but still copies its resultMsg and data.
                status.success = "000000".equals(status.code);
                status.msg = rspJSONObject.optString("resultMsg");
                // obj is replaced by the data field, a JSONObject, JSONArray or primitive, or null
                // when absent; the full envelope stays in rspJSONObject.
                status.obj = rspJSONObject.opt("data");
                status.rspJSONObject = rspJSONObject;
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                status.success = false;
                // The "[-2]" prefix marks a body that could not be parsed as JSON.
                status.msg = "[-2]请求数据错误，请稍后再试";
            }
            return status;
        }
        // Reached on transport failure, where status.code has not been filled from any envelope.
        status.msg = "[" + status.code + "]" + status.msg;
        return status;
    }

    /**
     * 文件下载
     */
    public void downloadFile(final String url, String savePath, String fileName, final OnDownloadListener onDownloadListener)
    {
        // Plain GET with no headers or params, bypassing requestBuilder.
        Request.Builder builder = new Request.Builder();
        builder.url(url);

        Request request = builder.build();
        // Always the long-timeout client, since a 3-second read timeout would cut off larger
        // downloads.
        OkHttpClient okHttpClient = getOkHttpClient(true);
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                LogUtils.e("下载失败：" + e);
                if (onDownloadListener != null)
                {
                    onDownloadListener.onDownloadCallback(false, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                // Progress and completion callbacks all fire on the OkHttp worker thread, not the
                // Handler thread, so listeners must switch threads themselves before touching UI.
                final byte[] buffer = new byte[2048];
                InputStream is = null;
                FileOutputStream fos = null;
                try
                {
                    is = response.body().source().inputStream();
                    // A non-2xx code is thrown into the catch below so it reaches the listener as
                    // a failure message.
                    if (!response.isSuccessful())
                    {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Total bytes from the Content-Length header, used as the divisor for
                    // progress.
                    final long total = response.body().contentLength();
                    long sum = 0;
                    File dir = new File(savePath);
                    if (!dir.exists())
                    {
                        // Creates the target directory and any missing parents.
                        dir.mkdirs();
                    }
                    File file = new File(dir, fileName);
                    // Deleting first ensures the new content fully replaces an older file instead
                    // of being appended to it.
                    if (file.exists())
                    {
                        file.delete();
                    }
                    fos = new FileOutputStream(file);
                    int len;
                    while ((len = is.read(buffer)) != -1)
                    {
                        fos.write(buffer, 0, len);
                        sum += len;
                        // Computed in float before truncation, e.g. total 8192 and sum 2048 after
                        // the first chunk gives 25; progress is reported after every chunk of up
                        // to 2048 bytes.
                        int progress = (int) (sum * 1.0f / total * 100);
                        if (onDownloadListener != null)
                        {
                            onDownloadListener.onDownloadProgress(progress);
                        }
                    }
                    // Flushed before reporting success so the file holds all bytes when the
                    // listener reacts.
                    fos.flush();

                    if (onDownloadListener != null)
                    {
                        onDownloadListener.onDownloadCallback(true, "下载文件成功");
                    }
                }
                catch (Exception e)
                {
                    // Catches both the HTTP error above and write failures, and reports each as a
                    // failed download.
                    if (onDownloadListener != null)
                    {
                        onDownloadListener.onDownloadCallback(false, e.getLocalizedMessage());
                    }
                }
                finally
                {
                    // Each stream is closed separately so a failure closing one does not skip the
                    // other.
                    try
                    {
                        if (is != null)
                            is.close();
                    }
                    catch (IOException e)
                    {
                    }
                    try
                    {
                        if (fos != null)
                            fos.close();
                    }
                    catch (IOException e)
                    {
                    }
                }
            }
        });
    }

    /**
     * 获得对应的OkHttpClient
     * 
     * @param longTimeout
     *            是否使用长超时的请求,否则超时为3s
     */
    private OkHttpClient getOkHttpClient(boolean longTimeout)
    {
        // Evaluated per request, so the choice follows the latest setWifi value and network
        // callbacks.
        boolean wifiNetwork = useWifiNetwork();

        OkHttpClient result;
        // Both Wi-Fi clients are non-null whenever this branch is taken, because supportNetChange
        // turns true only after setWifiClient builds them.
        if (wifiNetwork)
        {
            LogUtils.i("使用WifiHttpClient wifi：" + wifi);
            if (longTimeout)
            {
                result = longWifiHttpClient;
            }
            else
            {
                result = shortWifiHttpClient;
            }
        }
        else
        {
            LogUtils.i("使用默认HttpClient wifi:  " + wifi);
            if (longTimeout)
            {
                result = longHttpClient;
            }
            else
            {
                result = shortHttpClient;
            }
        }

        return result;
    }
}
