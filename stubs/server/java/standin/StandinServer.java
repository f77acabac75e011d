/*
 * Stand-in for the app's backend: one HTTPS server on 127.0.0.1:443 that answers, by Host header,
 * the API server api.newsapp.example, the web host www.newsapp.example, and the AWS endpoints of
 * the uploads (cognito-identity.us-east-1.amazonaws.com, newsapp-media.s3.amazonaws.com) and
 * Facebook's Graph API (graph.facebook.com, see Graph); beside it the live-data web socket
 * ws.newsapp.example (Live) at the port of the config's ws URL.
 * Tests call StandinServer.startSeeded() before each test; alone, from the project root (CP = the fastjson 1.2.83,
 * Java-WebSocket 1.5.7 and slf4j-api jars in ~/.m2, joined with ':'):
 *   javac -cp $CP -d target/standin stubs/server/java/standin/*.java && java -cp target/standin:$CP standin.StandinServer
 * The certificate (stubs/server/standin.p12, also the app JVM's trust store) was made once with:
 *   keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 36500 -dname "CN=api.newsapp.example"
 *     -ext san=dns:api.newsapp.example,dns:www.newsapp.example,dns:newsapp-media.s3.amazonaws.com,dns:cognito-identity.us-east-1.amazonaws.com,dns:graph.facebook.com,dns:ws.newsapp.example
 *     -storetype PKCS12 -keystore stubs/server/standin.p12 -storepass standin -keypass standin
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public final class StandinServer {
    /** An API handler: the calling member (null on an open call) and the request body. */
    interface Route {
        Object call(Store.Member me, JSONObject q);
    }

    /** Ends a call with {"ret": ret, "msg": message}. */
    static final class Fail extends RuntimeException {
        final int ret;

        Fail(int ret, String message) {
            super(message);
            this.ret = ret;
        }
    }

    /** Calls that need no session (the app sends none, or none yet). */
    private static final Set<String> OPEN = Set.of("/api/account/guest_register", "/api/account/third_login",
            "/api/backstage/get_app_conf", "/api/search/get_hot_words", "/api/tag/get_groups", "/api/ad/get_banner",
            "/api/ad/get_tag_banner");
    private static StandinServer running;

    final Media media;
    private final String dir;
    volatile Store store;
    private volatile Graph graph;
    private volatile Map<String, Route> routes;

    public static void main(String[] args) {
        startOnce();
        System.out.println("Stand-in backend on https://" + System.getProperty("standin.bind", "127.0.0.1") + ":443 (api/www.newsapp.example, S3, Cognito, Graph) and its web socket");
    }

    /** Starts the server in this JVM once (background threads); later calls return the same one. */
    public static synchronized StandinServer startOnce() {
        if (running == null) {
            try {
                running = new StandinServer(System.getProperty("standin.dir", "stubs/server"));
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        return running;
    }

    /** Starts the server once, with its state as seeded: each test meets a backend as it starts. */
    public static synchronized StandinServer startSeeded() {
        if (running == null) {
            return startOnce();
        }
        try {
            running.seed();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not read", e);
        }
        return running;
    }

    private StandinServer(String dir) throws Exception {
        this.dir = dir;
        media = new Media(dir);
        seed();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(Paths.get(dir, "standin.p12").toFile())) {
            ks.load(in, "standin".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "standin".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(System.getProperty("standin.bind", "127.0.0.1"), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
        Live.start(System.getProperty("standin.bind", "127.0.0.1"), URI.create(store.config.getJSONObject("ws").getString("url")).getPort(), tls);
    }

    /** The members, posts, sessions and config of seed.json, and the routes over them. */
    private void seed() throws IOException {
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dir, "seed.json")), StandardCharsets.UTF_8));
        Store fresh = new Store(seed, media);
        Map<String, Route> calls = new HashMap<>();
        new Accounts(fresh, media).register(calls);
        new Posts(fresh).register(calls);
        new Tags(fresh).register(calls);
        graph = new Graph(seed.getJSONArray("facebook_accounts"), media);
        routes = calls;
        store = fresh;
    }

    static Fail fail(String message) {
        return new Fail(-1, message);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).split(":")[0];
            if (host.equals("api.newsapp.example")) {
                String path = ex.getRequestURI().getPath().replaceAll("^/*", "/");
                JSONObject q = body.length == 0 ? new JSONObject() : JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                JSONObject out;
                synchronized (store) {
                    out = call(path, q);
                }
                send(ex, 200, "application/json; charset=utf-8",
                        JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
            } else if (host.equals("www.newsapp.example")) {
                String html;
                synchronized (store) {
                    html = Web.page(store, ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()));
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? Web.html("Not found", "<p>This page does not exist.</p>") : html).getBytes(StandardCharsets.UTF_8));
            } else if (host.equals("newsapp-media.s3.amazonaws.com")) {
                media.s3(ex, body);
            } else if (host.equals("cognito-identity.us-east-1.amazonaws.com")) {
                media.cognito(ex, body);
            } else if (host.equals("graph.facebook.com")) {
                graph.handle(ex);
            } else {
                send(ex, 404, "text/plain", ("unknown host " + host).getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            // the client went away (e.g. an image load that was cancelled)
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** One API call in the app's envelope: {"ret":1,"data":...}, or {"ret":code,"msg":...}. */
    private JSONObject call(String path, JSONObject q) {
        Route route = routes.get(path);
        if (route == null) return Store.obj("ret", -1, "msg", "Unknown API " + path);
        Store.Member me = store.bySession(q.getString("session"));
        if (me == null && !OPEN.contains(path)) return Store.obj("ret", -11, "msg", "session expired");
        try {
            Object data = route.call(me, q);
            return Store.obj("ret", 1, "data", data == null ? new JSONObject() : data);
        } catch (Fail f) {
            return Store.obj("ret", f.ret, "msg", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return Store.obj("ret", -1, "msg", "Server error: " + e);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                String[] p = kv.split("=", 2);
                q.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
            }
        }
        return q;
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        boolean empty = body == null || body.length == 0 || ex.getRequestMethod().equals("HEAD");
        if (body != null && ex.getRequestMethod().equals("HEAD")) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        ex.sendResponseHeaders(status, empty ? -1 : body.length);
        if (!empty) ex.getResponseBody().write(body);
    }
}
