package paybackend;

import static standin.JsonExchange.md5;
import static standin.JsonExchange.text;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import standin.JsonExchange;

/**
 * Stand-in for the aggregated pay backend, which cannot be had: a small HTTP server on 127.0.0.1.
 * POST sdk/allpay/order places the order in the JSON body and answers, in the resp_code/resp_desc
 * envelope, with the bank code of the requested pay type and that channel's order fields;
 * POST sdk/allpay/query answers, in the resultCode/resultMsg/data envelope, whether that order was
 * placed here. An order placed here counts as paid: the wallet's confirmation never reaches this
 * stand-in. Start: java paybackend.PayBackendServer [port]; point the SDK at it with
 * -Dtalvatia.pay.baseUrl=http://127.0.0.1:port/
 */
public class PayBackendServer {
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private final AtomicInteger serial = new AtomicInteger();
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        PayBackendServer backend = new PayBackendServer();
        int port = backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("pay backend stand-in: http://127.0.0.1:" + port + "/");
    }

    /** Starts on the port (0 picks one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/sdk/allpay/order", ex -> handle(ex, true));
        server.createContext("/sdk/allpay/query", ex -> handle(ex, false));
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex, boolean order) throws IOException {
        JsonObject reply;
        try {
            JsonObject req = JsonExchange.read(ex);
            reply = order ? order(req) : query(req);
        } catch (RuntimeException e) {
            reply = order ? envelope("resp_code", "9001", "resp_desc", "请求格式错误")
                    : envelope("resultCode", "900001", "resultMsg", "请求格式错误");
        }
        JsonExchange.send(ex, 200, reply);
    }

    private JsonObject order(JsonObject req) {
        String mchntCd = text(req, "mchntCd"), orderId = text(req, "orderId"), payType = text(req, "payType");
        if (mchntCd.isEmpty() || orderId.isEmpty()) {
            return envelope("resp_code", "1001", "resp_desc", "缺少商户号或订单号");
        }
        if (payType.isEmpty()) {
            return envelope("resp_code", "1002", "resp_desc", "缺少支付方式");
        }
        long amt = req.has("orderAmt") ? req.get("orderAmt").getAsLong() : 0;
        if (amt <= 0) {
            return envelope("resp_code", "1003", "resp_desc", "订单金额错误");
        }
        String orderNo = mchntCd + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format("%04d", serial.incrementAndGet());
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", mchntCd);
        fields.put("partnerid", text(req, "subMchntCd").isEmpty() ? mchntCd : text(req, "subMchntCd"));
        fields.put("prepayid", orderNo);
        fields.put("signpackage", "prepay_id=" + orderNo);
        fields.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        fields.put("sign", md5(fields.toString()));
        JsonObject placed = new JsonObject();
        placed.addProperty("mchnt_cd", mchntCd);
        placed.addProperty("order_id", orderId);
        placed.addProperty("order_no", orderNo);
        placed.addProperty("order_amt", String.valueOf(amt));
        placed.addProperty("bank_code", payType);
        placed.addProperty("pay_time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        orders.put(mchntCd + "|" + orderId, placed);
        JsonObject reply = envelope("resp_code", "0000", "resp_desc", "下单成功");
        reply.addProperty("bank_code", payType);
        reply.addProperty("order_no", orderNo);
        reply.addProperty("order_json", new Gson().toJson(fields));
        return reply;
    }

    private JsonObject query(JsonObject req) {
        String mchntCd = text(req, "mchntCd"), orderId = text(req, "orderId");
        if (mchntCd.isEmpty() || orderId.isEmpty()) {
            return envelope("resultCode", "100001", "resultMsg", "缺少商户号或订单号");
        }
        JsonObject placed = orders.get(mchntCd + "|" + orderId);
        if (placed == null) {
            return envelope("resultCode", "100002", "resultMsg", "订单不存在或未支付");
        }
        JsonObject reply = envelope("resultCode", "000000", "resultMsg", "支付成功");
        reply.add("data", placed);
        return reply;
    }

    private static JsonObject envelope(String codeKey, String code, String msgKey, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty(codeKey, code);
        o.addProperty(msgKey, msg);
        return o;
    }
}
