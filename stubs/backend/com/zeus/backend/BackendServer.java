package com.zeus.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the Zeus SDK's back end (a server that can't be had here): a plain JDK HTTP server
 * on loopback answering the SDK's six APIs (config, token, pay, paycheck, cdkey, event) with
 * {"code", "msg", "data"}. Remote params and redemption codes come from backend.json. Billing
 * answers unpaid: only a test's own call to {@link #setPaying} or {@link #markPaid} pays orders.
 */
public class BackendServer implements HttpHandler {
    private final JSONObject params;
    public final List<JSONObject> orders = new ArrayList<>();
    public final List<JSONObject> events = new ArrayList<>();
    private final JSONObject codes;
    private final Set<String> usedCodes = new HashSet<>();
    private final Set<String> reportedOrders = new HashSet<>();
    private final int port;
    private boolean paying;
    private long lastUserID;
    private HttpServer server;

    /**
     * @param data        backend.json: {"params": {...}, "cdkeys": {"CODE": "reward"}}
     * @param developerConfig the app's ares_developer_config.json, whose serverUrl names the port
     */
    public BackendServer(File data, File developerConfig) throws Exception {
        JSONObject json = JSON.parseObject(new String(Files.readAllBytes(data.toPath()), "UTF-8"));
        params = json.getJSONObject("params");
        codes = json.getJSONObject("cdkeys");
        String serverUrl = JSON.parseObject(new String(Files.readAllBytes(developerConfig.toPath()), "UTF-8"))
                .getString("serverUrl");
        port = new URL(serverUrl).getPort();
    }

    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The test pays: while set, new orders are paid at once. */
    public synchronized void setPaying(boolean paying) {
        this.paying = paying;
    }

    /** The test pays an order later; the next paycheck reports it. */
    public synchronized void markPaid(String orderID) {
        for (JSONObject order : orders) {
            if (order.getString("orderID").equals(orderID)) {
                order.put("paid", true);
            }
        }
    }

    @Override
    public void handle(HttpExchange exchange) {
        try {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            JSONObject request = JSON.parseObject(new String(body.toByteArray(), "UTF-8"));
            JSONObject reply = answer(exchange.getRequestURI().getPath().substring(1),
                    request == null ? new JSONObject() : request);
            byte[] bytes = reply.toJSONString().getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private synchronized JSONObject answer(String api, JSONObject request) {
        JSONObject data = new JSONObject();
        if ("config".equals(api)) {
            data.put("time", System.currentTimeMillis());
            data.put("params", params);
        } else if ("token".equals(api)) {
            lastUserID++;
            data.put("userID", lastUserID);
            data.put("sdkUserID", request.getString("deviceID") + "_" + lastUserID);
            data.put("sdkUserName", "player" + lastUserID);
            data.put("token", UUID.randomUUID().toString());
            data.put("extension", request.getString("extension"));
        } else if ("pay".equals(api)) {
            data.put("orderID", UUID.randomUUID().toString());
            data.put("productId", request.getString("productId"));
            data.put("price", request.getIntValue("price"));
            data.put("paid", paying);
            orders.add(data);
            if (paying) {
                reportedOrders.add(data.getString("orderID"));
            }
        } else if ("paycheck".equals(api)) {
            JSONArray paid = new JSONArray();
            for (JSONObject order : orders) {
                if (order.getBooleanValue("paid") && reportedOrders.add(order.getString("orderID"))) {
                    paid.add(order);
                }
            }
            data.put("orders", paid);
        } else if ("cdkey".equals(api)) {
            String code = request.getString("code");
            if (!codes.containsKey(code)) {
                return reply(1, "兑换码不存在", null);
            }
            if (!usedCodes.add(code)) {
                return reply(2, "兑换码已使用", null);
            }
            data.put("reward", codes.getString(code));
        } else if ("event".equals(api)) {
            events.add(request);
        } else {
            return reply(404, "unknown api " + api, null);
        }
        return reply(0, "success", data);
    }

    private static JSONObject reply(int code, String msg, JSONObject data) {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }
}
