// Stand-in for the platform's server (not available here): a small HTTP server on this machine,
// at HttpContract's port, that verifies logins and makes orders from the forms it is sent.
package com.dcproxy.platform;

import com.dcproxy.framework.funHttp.httputil.HttpContract;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlatformServer {
    private static final String LOGIN = URI.create(HttpContract.SDK_AUTHLOGIN).getPath();
    private static final String ORDER = URI.create(HttpContract.SDK_PAYORDER).getPath();
    private static final String[] LOGIN_KEYS = {"gameid", "useruid", "user_token", "timestamp"};
    private static final String[] ORDER_KEYS = {"uid", "price"};

    private static HttpServer server;
    /** The platform's user id of each channel uid. */
    private static final Map<String, String> userIds = new HashMap<>();
    private static final AtomicLong orders = new AtomicLong(System.currentTimeMillis());

    /** Starts the server once; later calls find it running. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), HttpContract.PORT), 0);
        server.createContext("/", PlatformServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        JSONObject reply = new JSONObject();
        try {
            String missing = null;
            for (String key : path.equals(LOGIN) ? LOGIN_KEYS : ORDER_KEYS) {
                if (form.getOrDefault(key, "").isEmpty()) {
                    missing = key;
                }
            }
            if (!path.equals(LOGIN) && !path.equals(ORDER)) {
                reply.put("state", 0).put("msg", "unknown address " + path);
            } else if (missing != null) {
                reply.put("state", 0).put("msg", missing + " is missing");
            } else {
                reply.put("state", 1).put("data", path.equals(LOGIN) ? login(form.get("useruid")) : order());
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject login(String channelUid) throws JSONException {
        String userId;
        synchronized (userIds) {
            userId = userIds.computeIfAbsent(channelUid, uid -> String.valueOf(100001 + userIds.size()));
        }
        return new JSONObject().put("user_id", userId).put("token", UUID.randomUUID().toString())
                .put("username", "player" + userId);
    }

    private static JSONObject order() throws JSONException {
        return new JSONObject().put("orderId", "P" + orders.incrementAndGet()).put("payType", 1);
    }
}
