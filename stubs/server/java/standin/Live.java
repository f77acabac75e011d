/*
 * Stand-in for the app's live-data web socket (config "ws", wss://ws.newsapp.example at its URL's
 * port): a Java-WebSocket server over the stand-in's TLS, on the stand-in's address. A client's text
 * is the message a page hands the subWSService bridge handler, {"sub_type", "sub_status", "args"}:
 * sub_status 1 subscribes the client to sub_type (ConnectionManager sends it again on each open),
 * 3 relays the text to every client subscribed to that sub_type. A closed client's subscriptions go.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import javax.net.ssl.SSLContext;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

final class Live extends WebSocketServer {
    private final Map<Integer, Set<WebSocket>> subscribed = new HashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    /** Listens on host:port over tls; returns once it takes connections. */
    static Live start(String host, int port, SSLContext tls) throws InterruptedException {
        Live live = new Live(new InetSocketAddress(host, port));
        live.setWebSocketFactory(new DefaultSSLWebSocketServerFactory(tls));
        live.setReuseAddr(true);
        live.setDaemon(true);
        live.start();
        live.started.await();
        return live;
    }

    private Live(InetSocketAddress address) {
        super(address);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket client, ClientHandshake handshake) {
    }

    @Override
    public synchronized void onMessage(WebSocket client, String text) {
        JSONObject m;
        try {
            m = JSON.parseObject(text);
        } catch (RuntimeException e) {
            return; // not a subWSService message
        }
        if (m == null) return;
        int type = m.getIntValue("sub_type"), status = m.getIntValue("sub_status");
        if (status == 1) {
            subscribed.computeIfAbsent(type, t -> new HashSet<>()).add(client);
        } else if (status == 3 && subscribed.containsKey(type)) {
            broadcast(text, subscribed.get(type));
        }
    }

    @Override
    public synchronized void onClose(WebSocket client, int code, String reason, boolean remote) {
        subscribed.values().forEach(clients -> clients.remove(client));
    }

    @Override
    public void onError(WebSocket client, Exception e) {
        if (client == null) {
            e.printStackTrace(); // the server itself: say why it stopped
            started.countDown();
        }
    }
}
