package com.cyrimex.android.socket;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The subscriptions on the web socket: each sub type with the message that subscribes it, sent
 * when added and again whenever the socket opens.
 */
public class ConnectionManager {
    private static final ConnectionManager instance = new ConnectionManager();
    private final Map<Integer, String> subs = new LinkedHashMap<>();

    public static ConnectionManager instance() {
        return instance;
    }

    public synchronized void addSub(int subType, String args) {
        subs.put(subType, args);
        write(args);
    }

    /**
     * Drops the subscription; the socket closes when none is left.
     */
    public synchronized void removeSub(int subType) {
        subs.remove(subType);
        BHWebSocketClient.jsSubArray.remove(subType);
        BHWebSocketClient client = BHWebSocketClient.current();
        if (subs.isEmpty() && client != null) {
            client.close();
        }
    }

    /**
     * Sends text on the socket when it is open; otherwise the text is dropped.
     */
    public void write(String text) {
        BHWebSocketClient client = BHWebSocketClient.current();
        if (client != null && client.isOpen() && text != null) {
            client.send(text);
        }
    }

    synchronized void subscribeAll(BHWebSocketClient client) {
        for (String args : subs.values()) {
            client.send(args);
        }
    }
}
