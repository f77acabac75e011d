package com.cyrimex.android.socket;

import android.text.TextUtils;

import com.cyrimex.android.json.config.WSJson;
import com.cyrimex.android.socket.event.WSJSEvent;
import com.cyrimex.android.utils.AppInstances;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The one web socket of the app, on config "ws" (url; hb = ping interval in seconds). Its state
 * and messages go out as WSJSEvent; messages only while a web page is subscribed.
 */
public class BHWebSocketClient extends WebSocketClient {
    /**
     * Sub types the web pages subscribed to.
     */
    public static Set<Integer> jsSubArray = new CopyOnWriteArraySet<>();
    private static BHWebSocketClient instance;

    private BHWebSocketClient(URI uri) {
        super(uri);
    }

    /**
     * The open or opening client; connects a new one when there is none or it closed. Null while
     * the config turns the socket off.
     */
    public static synchronized BHWebSocketClient instance() {
        WSJson ws = AppInstances.configJson.ws;
        if (ws == null || !ws.enable || TextUtils.isEmpty(ws.url)) {
            return null;
        }
        if (instance == null || instance.isClosing() || instance.isClosed()) {
            instance = new BHWebSocketClient(URI.create(ws.url));
            instance.setConnectionLostTimeout(ws.hb);
            instance.connect();
        }
        return instance;
    }

    /**
     * The current client, without connecting one.
     */
    static synchronized BHWebSocketClient current() {
        return instance;
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        EventBus.getDefault().post(new WSJSEvent(WSJSEvent.STATUS_OPEN, null));
        ConnectionManager.instance().subscribeAll(this);
    }

    @Override
    public void onMessage(String message) {
        if (!jsSubArray.isEmpty()) {
            EventBus.getDefault().post(new WSJSEvent(WSJSEvent.STATUS_MESSAGE, message));
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        EventBus.getDefault().post(new WSJSEvent(WSJSEvent.STATUS_CLOSE, reason));
    }

    @Override
    public void onError(Exception ex) {
        EventBus.getDefault().post(new WSJSEvent(WSJSEvent.STATUS_ERROR, ex.getMessage()));
    }
}
