package applogserver;

import static standin.JsonExchange.text;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import standin.JsonExchange;

/**
 * Stand-in for the wallet-app SDK's app-log servers, which cannot be had: a small HTTP server on
 * 127.0.0.1. POST service/2/device_register/ gives a device its ids: the same device (its header's
 * package, model and openudid-free identity) keeps its device_id, each register gets a new
 * install_id. POST service/2/log_settings/ answers with the log settings kept for the header's aid
 * (putConfig), or none. POST service/2/app_log/ takes a batch (header and event_v3) and keeps its
 * events under the header's device_id (eventsOf). All three echo the request's magic_tag. Start:
 * java applogserver.AppLogServer [port]; point the SDK at it with -Ddypay.appLogRegisterUrl=http://127.0.0.1:port/service/2/device_register/
 * and -Ddypay.appLogSettingsUrl=http://127.0.0.1:port/
 */
public class AppLogServer {
    private final Map<String, String> deviceIds = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> configs = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> events = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(7000000000L);
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = new AppLogServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8092);
        System.out.println("app log stand-in: http://127.0.0.1:" + port + "/");
    }

    /** Starts on the port (0 picks one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/service/2/device_register/", ex -> handle(ex, "register"));
        server.createContext("/service/2/log_settings/", ex -> handle(ex, "settings"));
        server.createContext("/service/2/app_log/", ex -> handle(ex, "app_log"));
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The log settings the app with this aid gets. */
    public void putConfig(String aid, JsonObject config) {
        configs.put(aid, config);
    }

    /** The events received from the device with this device_id, oldest first. */
    public List<JsonObject> eventsOf(String deviceId) {
        return events.computeIfAbsent(deviceId, d -> new CopyOnWriteArrayList<>());
    }

    private void handle(HttpExchange ex, String path) throws IOException {
        JsonObject reply = new JsonObject();
        int status = 200;
        try {
            JsonObject req = JsonExchange.read(ex);
            JsonObject header = req.getAsJsonObject("header");
            reply.add("magic_tag", req.get("magic_tag"));
            reply.addProperty("message", "success");
            if (path.equals("register")) {
                String device = text(header, "package") + "/" + text(header, "device_model") + "/" + text(header, "os_version");
                reply.addProperty("device_id", deviceIds.computeIfAbsent(device, d -> String.valueOf(ids.incrementAndGet())));
                reply.addProperty("install_id", String.valueOf(ids.incrementAndGet()));
                reply.addProperty("device_token", Long.toHexString(device.hashCode() & 0xffffffffL));
            } else if (path.equals("app_log")) {
                List<JsonObject> kept = eventsOf(text(header, "device_id"));
                req.getAsJsonArray("event_v3").forEach(event -> kept.add(event.getAsJsonObject()));
            } else if (configs.containsKey(text(header, "aid"))) {
                reply.add("config", configs.get(text(header, "aid")));
            }
        } catch (RuntimeException e) {
            status = 400;
            reply.addProperty("message", "bad request: " + e.getMessage());
        }
        JsonExchange.send(ex, status, reply);
    }
}
