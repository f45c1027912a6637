/*
 * Runs the pay SDK's HTTP layer against a JDK HttpServer on a loopback port. start() points the
 * SDK's base URL at that server through a system property and calls HttpUtils.init. The server
 * stores each request's content type and body under its path and answers from the replies map.
 * Sync calls return an HttpStatus directly, while async calls report through an HttpCallback on
 * the main looper, which waitFor pumps as the network thread works. stop() clears the property and
 * the pay model held by FUPayManager, so later tests start clean.
 */
package com.talvatia.pay.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.talvatia.pay.lib.httplibrary.okhttp.HttpCallback;
import com.talvatia.pay.lib.httplibrary.okhttp.HttpFile;
import com.talvatia.pay.lib.httplibrary.okhttp.HttpManager;
import com.talvatia.pay.lib.httplibrary.okhttp.HttpMethod;
import com.talvatia.pay.lib.httplibrary.okhttp.HttpParams;
import com.talvatia.pay.lib.httplibrary.okhttp.HttpStatus;
import com.talvatia.pay.lib.httplibrary.okhttp.OnDownloadListener;
import com.talvatia.pay.lib.httplibrary.okhttp.OnNetworkChangeListener;
import com.talvatia.pay.sdk.EnvType;
import com.talvatia.pay.sdk.FUPayManager;
import com.talvatia.pay.sdk.FUPayParamModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

/** Signed JSON and form requests, sync and async, in both envelopes; an error path; a download with progress. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    private HttpServer server;
    /** Path → reply body (other paths answer 404); each request's content type and body are kept under the path. */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final Map<String, String> received = new ConcurrentHashMap<>();

    @Before
    public void start() throws Exception {
        // Port 0 takes a free ephemeral port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // Stored as the content type, a newline and then the body, which tests split once on
            // the first newline.
            received.put(path, ex.getRequestHeaders().getFirst("Content-Type") + "\n"
                    + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = replies.getOrDefault(path, "").getBytes(StandardCharsets.UTF_8);
            // Unknown paths get 404 with an empty body; the failing download below relies on this.
            ex.sendResponseHeaders(replies.containsKey(path) ? 200 : 404, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        System.setProperty("talvatia.pay.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        HttpUtils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        System.clearProperty("talvatia.pay.baseUrl");
        FUPayManager.getInstance().setPayModel(null);
        server.stop(0);
    }

    /**
     * Digest as uppercase hex, two digits per byte, so byte 0x0a becomes 0A; the SDK's mac and
     * sign values are compared in this form.
     */
    private static String hex(String algorithm, String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds. It idles the main looper each round
     * because async responses are delivered there, and the final assert fails if the count was
     * never reached.
     */
    private static void waitFor(List<?> list, int size) throws InterruptedException {
        for (int i = 0; i < 500 && list.size() < size; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(size, list.size());
    }

    private static HttpCallback recorder(final List<Object> events) {
        return new HttpCallback() {
            @Override
            public void onHttpStart() {
                events.add("start");
            }

            @Override
            public void onResponse(HttpStatus status) {
                // The SDK must switch back to the main thread before calling onResponse.
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                events.add(status);
            }
        };
    }

    @Test
    public void signedJsonPostSyncReadsTheResultEnvelope() throws Exception {
        replies.put("/sdk/allpay/query", "{\"resultCode\":\"000000\",\"resultMsg\":\"ok\",\"data\":{\"order_id\":\"O1\"}}");
        HttpParams params = new HttpParams();
        params.put("orderId", "O1");
        // QUERY maps to /sdk/allpay/query. A resultCode of 000000 means success, resultMsg becomes
        // msg and data becomes obj.
        HttpStatus status = HttpUtils.syncWithUri(HttpUri.QUERY, params);
        assertTrue(status.success);
        assertEquals("ok", status.msg);
        assertEquals("O1", ((JSONObject) status.obj).getString("order_id"));
        String[] req = received.get("/sdk/allpay/query").split("\n", 2);
        assertTrue(req[0].startsWith("application/json"));
        JSONObject body = new JSONObject(req[1]);
        assertEquals("O1", body.getString("orderId"));
        // The JSON body carries the parameters plus mac, the uppercase hex SHA-256 of the
        // name=value string built from orderId=O1 that the assertion spells out.
        assertEquals(hex("SHA-256", "orderId=O1&key="), body.getString("mac"));

        replies.put("/sdk/allpay/query", "{\"resultCode\":\"100002\",\"resultMsg\":\"none\"}");
        // Any other resultCode is a failure, and the code is passed through unchanged as
        // status.code.
        status = HttpUtils.syncWithUri(HttpUri.QUERY, params);
        assertFalse(status.success);
        assertEquals("100002", status.code);
    }

    @Test
    public void asyncJsonAndFormPostsReadTheRespEnvelope() throws Exception {
        // The model's order_token is also the DES key for the reply. The test encrypts the message
        // with it and expects decodeDESRspMsg to hold the plaintext.
        FUPayParamModel model = new FUPayParamModel();
        model.mchntCd = "M1";
        model.order_token = "k3y-2024";
        FUPayManager.getInstance().setPayModel(model);
        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        des.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("k3y-2024".getBytes())));
        String message = Base64.getEncoder().encodeToString(des.doFinal("{\"paid\":1}".getBytes(StandardCharsets.UTF_8)));
        // This is the second reply envelope: resp_code 0000 marks success, resp_desc is the text,
        // and message is Base64 of DES/ECB output.
        replies.put("/sdk/allpay/order", "{\"resp_code\":\"0000\",\"resp_desc\":\"ok\",\"message\":\"" + message + "\"}");
        List<Object> events = new ArrayList<>();
        HttpUtils.asyncWithUri(HttpUri.ORDER, HttpUtils.getHttpParamJSON(model), recorder(events));
        waitFor(events, 2);
        assertEquals("start", events.get(0));
        HttpStatus status = (HttpStatus) events.get(1);
        assertTrue(status.success);
        assertEquals(HttpUri.ORDER.value, status.tag);
        assertEquals("{\"paid\":1}", status.decodeDESRspMsg);
        JSONObject body = new JSONObject(received.get("/sdk/allpay/order").split("\n", 2)[1]);
        // mchntCd set on the pay model reaches the JSON body through getHttpParamJSON.
        assertEquals("M1", body.getString("mchntCd"));
        assertEquals(hex("SHA-256", "key="), body.getString("mac"));

        // Form POST with the MD5 signature; a reply that is no JSON is a data error.
        replies.put("/sdk/allpay/query", "<html>busy</html>");
        HttpParams form = new HttpParams();
        // Both name and value need escaping: the space, plus and ampersand must become %20, %2B
        // and %26 in the form body.
        form.put("a b", "x+y&z");
        events.clear();
        // The HTML reply cannot be parsed as JSON, so the status fails and carries the SDK's
        // data-error text.
        HttpUtils.asyncWithUriFormBody(HttpUri.QUERY, form, recorder(events));
        waitFor(events, 2);
        status = (HttpStatus) events.get(1);
        assertFalse(status.success);
        assertEquals("请求数据错误，请稍后再试", status.msg);
        String[] req = received.get("/sdk/allpay/query").split("\n", 2);
        assertTrue(req[0].startsWith("application/x-www-form-urlencoded"));
        // The sign is MD5 over the unescaped pairs, a b=x+y&z followed by &key=, while the body is
        // escaped: a%20b=x%2By%26z.
        assertEquals("a%20b=x%2By%26z&sign=" + hex("MD5", "a b=x+y&z&key="), req[1]);
    }

    @Test
    public void fileUploadIsSentAsFormData() throws Exception {
        File file = File.createTempFile("fupay-up", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), "paid 100".getBytes(StandardCharsets.UTF_8));
        replies.put("/upload", "{}");
        HttpParams params = new HttpParams();
        params.put("orderId", "O1");
        params.httpFiles = new ArrayList<>();
        // A non-null httpFiles list makes the request multipart. Each HttpFile becomes a part
        // named by its field, with the file's own name as filename, alongside the plain
        // parameters.
        params.httpFiles.add(new HttpFile("receipt", file.getPath()));
        HttpStatus status = HttpManager.getInstance().reqSync(System.getProperty("talvatia.pay.baseUrl") + "upload",
                HttpMethod.POST, null, params);
        assertTrue(status.success);
        String[] req = received.get("/upload").split("\n", 2);
        assertTrue(req[0], req[0].startsWith("multipart/form-data; boundary="));
        assertTrue(req[1], req[1].contains("name=\"receipt\"; filename=\"" + file.getName() + "\"") && req[1].contains("paid 100"));
        assertTrue(req[1], req[1].contains("name=\"orderId\"") && req[1].contains("O1"));
    }

    /** A certificate for pay-test.example, the DEV backend's host. */
    private static final String CERT = "-----BEGIN CERTIFICATE-----\n"
            + "MIIBbDCCARKgAwIBAgIIYRo5ucXT3W4wCgYIKoZIzj0EAwIwGzEZMBcGA1UEAxMQ"
            + "cGF5LXRlc3QuZXhhbXBsZTAgFw0yNjEyMTYwOTI2MzBaGA8yMTI2MTEyMjA5MjYz"
            + "MFowGzEZMBcGA1UEAxMQcGF5LXRlc3QuZXhhbXBsZTBZMBMGByqGSM49AgEGCCqG"
            + "SM49AwEHA0IABOiLocfjbC59JQ5rJgjsqMYRr1xmyVIgvVajg+3EoAuteiftK2fI"
            + "aGFtoXxRql/AeFnmghHCiDy/0Ii4dVTctMGjPjA8MB0GA1UdDgQWBBRlTCLQfNHX"
            + "UBBXYNagwWwLrtLBDzAbBgNVHREEFDASghBwYXktdGVzdC5leGFtcGxlMAoGCCqG"
            + "SM49BAMCA0gAMEUCIFm2ysD4Lx49gIUWUEb+W6YFrwhCGIGizLzG9OMxbRvIAiEA"
            + "xV5tq4atBP1giTC+IwwXbpUR3HGoiTCxZXXiJvYTpDU="
            + "\n-----END CERTIFICATE-----\n";

    @Test
    public void allowedHostsMustAlsoMatchTheirCertificate() throws Exception {
        // Runs with the DEV environment and no base-URL override, as the SDK runs outside these
        // tests.
        System.clearProperty("talvatia.pay.baseUrl");
        FUPayManager.getInstance().setPayEnvType(EnvType.DEV);
        final Certificate cert = CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(CERT.getBytes(StandardCharsets.US_ASCII)));
        // The proxy session answers getPeerCertificates with the parsed certificate and every
        // other method with null.
        SSLSession session = (SSLSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {SSLSession.class},
                (proxy, method, args) -> "getPeerCertificates".equals(method.getName()) ? new Certificate[] {cert} : null);
        // The verifier is read from HttpManager's private longHttpClient by reflection, so the one
        // the SDK actually uses is tested.
        Field field = HttpManager.class.getDeclaredField("longHttpClient");
        field.setAccessible(true);
        HostnameVerifier verifier = ((OkHttpClient) field.get(HttpManager.getInstance())).hostnameVerifier();
        // Passing needs both an allowed host and a certificate issued for that host.
        assertTrue(verifier.verify("pay-test.example", session));
        // netpay.cmbchina.com is an allowed host, but this certificate is not its own.
        assertFalse(verifier.verify("netpay.cmbchina.com", session));
        // The UAT host also fails, because the certificate is not issued for it.
        assertFalse(verifier.verify("pay-uat.example", session));
    }

    @Test
    public void wifiAndEthernetCallbacksRouteAndNotify() {
        final List<String> events = new ArrayList<>();
        HttpManager manager = HttpManager.getInstance();
        manager.setOnNetworkChangeListener(new OnNetworkChangeListener() {
            @Override
            public void onNetworkHttpWifi(boolean isWifi) {
                events.add("wifi " + isWifi);
            }

            @Override
            public void onNetworkChange(boolean isConnected, boolean isAvailable) {
            }

            @Override
            public void onNetworkEthChange(boolean connected) {
                events.add("eth " + connected);
            }
        });
        // HttpUtils.init in start() registered the callbacks.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Copied so that sorting leaves the shadow's own list untouched.
        List<ConnectivityManager.NetworkCallback> callbacks = new ArrayList<>(shadowOf(cm).getNetworkCallbacks());
        // By class name, init's Wi-Fi callback comes before its Ethernet one: Wi-Fi is up first.
        callbacks.sort(Comparator.comparing(c -> c.getClass().getName()));
        callbacks.get(0).onAvailable(ShadowNetwork.newInstance(1));
        callbacks.get(1).onAvailable(ShadowNetwork.newInstance(2));
        // setWifi picks the route. true selects Wi-Fi, and after false Ethernet still counts as
        // present because its callback reported onAvailable.
        manager.setWifi(true);
        assertTrue(manager.useWifiNetwork());
        manager.setWifi(false);
        assertTrue(manager.isHasETH());
        // Each onAvailable reached the listener exactly once, Wi-Fi first and then Ethernet.
        assertEquals(Arrays.asList("wifi true", "eth true"), events);
    }

    @Test
    public void downloadReportsProgressToTheEnd() throws Exception {
        StringBuilder content = new StringBuilder();
        // 1000 copies of ten digits make a 10000-byte body, large enough for several progress
        // reports.
        for (int i = 0; i < 1000; i++) {
            content.append("0123456789");
        }
        replies.put("/file.bin", content.toString());
        final List<Object> events = new ArrayList<>();
        OnDownloadListener listener = new OnDownloadListener() {
            @Override
            public void onDownloadCallback(boolean success, String msg) {
                // Success records true and failure records its message, so a finished download
                // ends the list with true or a string.
                events.add(success ? (Object) true : msg);
            }

            @Override
            public void onDownloadProgress(int progress) {
                events.add(progress);
            }
        };
        // A new directory per run, named by nanoTime, so an older f.bin cannot pass the length
        // check.
        File dir = new File(System.getProperty("java.io.tmpdir"), "fupay-dl-" + System.nanoTime());
        HttpManager.getInstance().downloadFile(System.getProperty("talvatia.pay.baseUrl") + "file.bin",
                dir.getPath(), "f.bin", listener);
        // Polls on plain sleeps for up to about five seconds; the listener is reached without the
        // main looper being idled.
        for (int i = 0; i < 500 && !events.contains(true) && !events.contains(false); i++) {
            Thread.sleep(10);
        }
        // The list ends with progress 100 and then true, with at least two earlier events before
        // them.
        assertEquals(true, events.get(events.size() - 1));
        assertEquals(100, events.get(events.size() - 2));
        assertTrue(events.size() > 3);
        assertEquals(10000, new File(dir, "f.bin").length());

        // An error status is a failed download, and nothing is saved.
        events.clear();
        HttpManager.getInstance().downloadFile(System.getProperty("talvatia.pay.baseUrl") + "missing.bin",
                dir.getPath(), "m.bin", listener);
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(10);
        }
        // The server's 404 reaches the listener as the message HTTP 404, and no m.bin is written.
        assertEquals(Arrays.asList("HTTP 404"), events);
        assertFalse(new File(dir, "m.bin").exists());
    }
}
