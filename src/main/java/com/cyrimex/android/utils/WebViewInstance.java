package com.cyrimex.android.utils;

import android.net.http.SslError;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import cn.xiaochuan.jsbridge.WebInit;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.cyrimex.android.AppController;
import com.cyrimex.android.webview.BHWebView;

/**
 * One WebView kept for the whole process and lent to LinkCacheContentView, set up as
 * LinkPostContentView sets up its own: its page events and the "mobile" height callback go to
 * the listeners of the view that holds it now.
 */
public class WebViewInstance {
    private static WebViewInstance sInstance;
    private BHWebView mWebView;
    private WebViewClientIntertface mClientListener;
    private WebViewHeightIntertface mHeightListener;

    public static synchronized WebViewInstance getInstance() {
        if (sInstance == null) {
            sInstance = new WebViewInstance();
        }
        return sInstance;
    }

    /**
     * Built on first use with the application context. It may still sit in the previous
     * holder's layout; the caller detaches it.
     */
    public BHWebView getWebView() {
        if (mWebView == null) {
            mWebView = new BHWebView(AppController.getInstance());
            mWebView.setWebViewClient(new MyWebViewClient(mWebView));
            WebInit.init(mWebView, null, "1.5.1");
            // The name "mobile" must match the object used in the javascript: height query.
            mWebView.addJavascriptInterface(new Mobile(), "mobile");
        }
        return mWebView;
    }

    public void setClientListener(WebViewClientIntertface clientListener, WebViewHeightIntertface heightListener) {
        mClientListener = clientListener;
        mHeightListener = heightListener;
    }

    /**
     * Lets go of the holder's listeners; the WebView itself is kept for the next holder.
     */
    public void clear() {
        mClientListener = null;
        mHeightListener = null;
    }

    public class Mobile {
        /**
         * Runs off the UI thread; the listener posts its layout work itself.
         */
        @JavascriptInterface
        public void onGetWebContentHeight(String id, int height) {
            WebViewHeightIntertface listener = mHeightListener;
            if (listener != null) {
                listener.onGetHeight(height);
            }
        }
    }

    class MyWebViewClient extends BridgeWebViewClient {
        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mClientListener != null) {
                mClientListener.onPageFinished();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (mClientListener != null) {
                mClientListener.onReceivedError();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load, so no page with a certificate error is shown.
            handler.cancel();
            if (mClientListener != null) {
                mClientListener.onReceivedSslError();
            }
        }
    }
}
