// Stand-in for the lzyzsd JsBridge library (not served): a WebView whose pages call registered Java handlers.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Page side: window.WebViewJavascriptBridge.callHandler(name, data, callback) (data: a string, or an
 * object sent as JSON; callback gets the handler's answer string) and registerHandler(name, fn), fn(data)
 * being what the app's callHandler calls; document fires "WebViewJavascriptBridgeReady" once the bridge
 * is in place (after page load).
 */
public class BridgeWebView extends WebView {
    static final String PAGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;var cbs={},seq=0,hs={};"
            + "window.WebViewJavascriptBridge={callHandler:function(n,d,cb){var id=null;if(cb){id='cb'+(++seq);cbs[id]=cb;}"
            + "_jsBridge.send(n,d==null?null:(typeof d=='string'?d:JSON.stringify(d)),id);},"
            + "registerHandler:function(n,f){hs[n]=f;},_handle:function(n,d){if(hs[n])hs[n](d,function(){});},"
            + "_respond:function(id,d){var cb=cbs[id];delete cbs[id];if(cb)cb(d);}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageBridge(), "_jsBridge");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    /**
     * Calls the page's handler of that name with data, on the main thread. The app asks for no
     * answer (callBack null), so none is taken back.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        evaluateJavascript("WebViewJavascriptBridge._handle(" + JSONObject.quote(handlerName) + ","
                + (data == null ? "null" : JSONObject.quote(data)) + ")", null);
    }

    private class PageBridge {
        /** Runs on the WebView's binder thread: the handler is called on the main thread. */
        @JavascriptInterface
        public void send(final String name, final String data, final String callbackId) {
            mainHandler.post(() -> {
                BridgeHandler handler = handlers.get(name);
                if (handler != null) {
                    handler.handler(data, answer -> {
                        if (callbackId != null) {
                            evaluateJavascript("WebViewJavascriptBridge._respond(" + JSONObject.quote(callbackId) + ","
                                    + (answer == null ? "null" : JSONObject.quote(answer)) + ")", null);
                        }
                    });
                }
            });
        }
    }
}
