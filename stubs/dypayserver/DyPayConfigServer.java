package dypayserver;

import static standin.JsonExchange.md5;
import static standin.JsonExchange.text;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.JsonExchange;

/**
 * Stand-in for the wallet-app pay SDK's two servers, which cannot be had: a small HTTP server on
 * 127.0.0.1.
 * POST .../cashdesk_conf/v1/open_sdk_conf_query checks the request's sign, md5(merchant_id +
 * timestamp + the SDK's salt placeholder), and answers {"code":0,"data":config} with the config kept
 * for that merchant and app ({} when none is kept, so the SDK's defaults apply);
 * POST .../zebra/praise/url answers {"code":0,"data":{"deep_link":…}} with the market link of the
 * requested package_name for the calling app (source_package_name).
 * Start: java dypayserver.DyPayConfigServer [port [configs.json]], where configs.json maps
 * merchant_id + app_id to a config; point the SDK at it with
 * -Ddypay.configUrl=http://127.0.0.1:port/bytepay/cashdesk_conf/v1/open_sdk_conf_query and
 * -Ddypay.deepLinkUrl=http://127.0.0.1:port/zebra/praise/url
 */
public class DyPayConfigServer {
    private static final String SALT = "SIGN_SALT_PLACEHOLDER";
    private final Map<String, JsonObject> configs = new ConcurrentHashMap<>();
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        DyPayConfigServer stand = new DyPayConfigServer();
        if (args.length > 1) {
            JsonObject all = JsonParser.parseString(Files.readString(Paths.get(args[1]))).getAsJsonObject();
            all.keySet().forEach(key -> stand.configs.put(key, all.getAsJsonObject(key)));
        }
        int port = stand.start(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        System.out.println("wallet-app SDK server stand-in: http://127.0.0.1:" + port + "/");
    }

    /** Starts on the port (0 picks one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/bytepay/cashdesk_conf/v1/open_sdk_conf_query", ex -> handle(ex, true));
        server.createContext("/zebra/praise/url", ex -> handle(ex, false));
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Keeps the config served to this merchant and app. */
    public void putConfig(String merchantId, String appId, JsonObject config) {
        configs.put(merchantId + appId, config);
    }

    private void handle(HttpExchange ex, boolean config) throws IOException {
        JsonObject reply;
        try {
            JsonObject req = JsonExchange.read(ex);
            reply = config ? config(req) : deepLink(req);
        } catch (RuntimeException e) {
            reply = envelope(1, "bad request");
        }
        JsonExchange.send(ex, 200, reply);
    }

    private JsonObject config(JsonObject req) {
        String merchantId = text(req, "merchant_id"), appId = text(req, "app_id");
        if (merchantId.isEmpty() || appId.isEmpty()) {
            return envelope(2, "missing merchant_id or app_id");
        }
        if (!md5(merchantId + text(req, "timestamp") + SALT).equals(text(req, "sign"))) {
            return envelope(3, "sign mismatch");
        }
        JsonObject reply = envelope(0, "success");
        reply.add("data", configs.getOrDefault(merchantId + appId, new JsonObject()));
        return reply;
    }

    private JsonObject deepLink(JsonObject req) {
        String pkg = text(req, "package_name");
        if (pkg.isEmpty() || text(req, "token").isEmpty()) {
            return envelope(2, "missing package_name or token");
        }
        JsonObject data = new JsonObject();
        data.addProperty("deep_link", "market://details?id=" + pkg + "&caller=" + text(req, "source_package_name"));
        JsonObject reply = envelope(0, "success");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject envelope(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }
}
