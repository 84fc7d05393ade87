// Stand-in for the host framework's HTTP client (com.dcproxy framework, not available here).
// Posts a form on the calling thread; the server answers {"state":1,"data":...} or {"state":0,"msg":...}.
package com.dcproxy.framework.funHttp.httputil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DcHttp {
    private final String url;
    private final Map<String, String> params = new TreeMap<>();

    private DcHttp(String url) {
        this.url = url;
    }

    public static DcHttp url(String url) {
        return new DcHttp(url);
    }

    public DcHttp param(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public void post(BaseJsonResponse response) {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(Objects.toString(e.getValue(), ""), StandardCharsets.UTF_8));
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            JSONObject reply = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            if (reply.optInt("state") == 1) {
                Object data = reply.opt("data");
                if (data instanceof JSONArray) {
                    response.onSuccess((JSONArray) data);
                } else {
                    response.onSuccess(reply.optJSONObject("data"));
                }
            } else {
                response.onMessage(reply.optString("msg"));
                response.onFail(reply);
            }
        } catch (IOException | JSONException e) {
            response.onFail(new JSONObject(Collections.singletonMap("msg", String.valueOf(e))));
        }
        response.onComplete();
    }
}
