/*
 * Stand-in for Facebook's Graph API (graph.facebook.com) as the Facebook SDK 4.42 calls it.
 * GET /me, under a version prefix such as /v3.2, answers the asked fields (id always) of the
 * Facebook account that owns the access token, from the accounts seeded in seed.json
 * ("facebook_accounts"). An unknown token gets Graph's OAuth error. Every other call (the SDK's
 * app settings, gatekeepers and events for the placeholder app id) gets Graph's error for an
 * object that does not exist.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static standin.Store.obj;

final class Graph {
    /** Access token -> the account's fields as Graph gives them. */
    private final Map<String, JSONObject> accounts = new HashMap<>();

    Graph(JSONArray seed, Media media) {
        for (Object o : seed) {
            JSONObject a = (JSONObject) o;
            accounts.put(a.getString("token"), obj("id", a.getString("id"), "name", a.getString("name"), "email", a.getString("email"),
                    "picture", obj("data", obj("url", media.image(a.getString("picture")).getString("view_url")))));
        }
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/v\\d+\\.\\d+", "");
        Map<String, String> q = StandinServer.query(ex.getRequestURI().getRawQuery());
        if (!path.equals("/me")) {
            String id = path.replaceFirst("^/", "").split("/")[0];
            error(ex, "Unsupported " + ex.getRequestMethod().toLowerCase() + " request. Object with ID '" + id + "' does not exist,"
                    + " cannot be loaded due to missing permissions, or does not support this operation.", "GraphMethodException", 100);
            return;
        }
        JSONObject account = accounts.get(q.get("access_token"));
        if (account == null) {
            error(ex, "Invalid OAuth access token.", "OAuthException", 190);
            return;
        }
        JSONObject out = obj("id", account.get("id"));
        for (String field : q.getOrDefault("fields", "name").split(",")) {
            if (account.containsKey(field)) out.put(field, account.get(field));
        }
        StandinServer.send(ex, 200, "application/json; charset=UTF-8", out.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void error(HttpExchange ex, String message, String type, int code) throws IOException {
        JSONObject error = obj("error", obj("message", message, "type", type, "code", code, "fbtrace_id", Long.toString(System.nanoTime(), 36)));
        StandinServer.send(ex, 400, "application/json; charset=UTF-8", JSON.toJSONString(error).getBytes(StandardCharsets.UTF_8));
    }
}
