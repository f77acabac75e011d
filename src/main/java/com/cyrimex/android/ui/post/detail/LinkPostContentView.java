/*
 * Embeds a link post's page in a WebView and resizes the WebView to the page's reported content
 * height. After load() starts the page, MyWebViewClient.onPageFinished forces the body height to
 * auto, tells the listener, and 200 ms later runs runnableFinish, which reaches
 * updateWebViewLayout. If the WebView still has zero height, runnable asks the page for
 * document.body.offsetHeight through the "mobile" bridge. Mobile stores the answer in mHeight and
 * posts runnableHeight, which applies a changed height, posts LoadRealCompleteEvent and queries
 * again at one-second intervals until count reaches 3. destroy() cancels all three pending
 * runnables, so no query or resize runs after teardown.
 */
package com.cyrimex.android.ui.post.detail;

import android.content.Context;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cn.xiaochuan.jsbridge.WebInit;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.cyrimex.android.R;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.post.event.LoadRealCompleteEvent;
import com.cyrimex.android.utils.FileEx;
import com.cyrimex.android.utils.LogUtils;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.webview.BHWebView;

import org.greenrobot.eventbus.EventBus;

import skin.support.SkinCompatManager;

/**
 * 外链内容包含系列控件的封装类.
 */

public class LinkPostContentView extends FrameLayout {
    /**
     * Set by load(); it is told true after onPageFinished and also after a load error.
     */
    private LoadCompleteListener mLoadCompleteListener;
    private BHWebView mWebView;
    private String mWeixinWebPageInjector;
    private String mUserAgent;

    /**
     * Screen width in pixels, used as the WebView width in the initial layout and in every resized
     * layout.
     */
    public int mWebWiewWidth;
    private PostJson mPost;
    /**
     * Script text sent to the page. In js it appears twice: quoted, where it is the literal id
     * string, and unquoted, where the page evaluates it to a number.
     */
    private String getHeightJs = "document.body.offsetHeight";
    /**
     * Latest height reported from the page. Mobile writes it on the bridge thread, and
     * runnableHeight reads it after post() moves the work to the UI thread.
     */
    private int mHeight;
    /**
     * Height last applied to the layout. It starts at 0, so a reported 0 never triggers a
     * relayout, and an unchanged value is skipped.
     */
    private int lastHeight;
    private static String networkJS;

    public LinkPostContentView(Context context) {
        super(context);
        init(context);
    }

    public LinkPostContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LinkPostContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mWeixinWebPageInjector = FileEx.loadFromAssets(context.getAssets(),
                "weixin_webpage_injector.js", "UTF-8");
        buildWebView(context);
    }

    private void buildWebView(final Context context) {
        mWebView = (BHWebView) LayoutInflater.from(context).inflate(R.layout.webview, null);
        MyWebViewClient mWebClient = new MyWebViewClient(mWebView);
        mWebView.setWebViewClient(mWebClient);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        WebInit.init(mWebView, null, "1.5.1");

        // Exposes Mobile to page scripts as the global "mobile", which is how js gets the height
        // back into Java.
        mWebView.addJavascriptInterface(new Mobile(), "mobile");
        mWebWiewWidth = UIUtils.getScreenWidth();
        // Height starts as WRAP_CONTENT and is replaced with a fixed size by runnableHeight once
        // the page reports one.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mWebWiewWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        addView(mWebView, params);
    }

    private void updateWebViewLayout(boolean success) {
        if (mWebView != null) {
            // Only a successful load whose WebView still has zero height starts polling. A
            // failure, or a WebView that already has a height, goes straight to
            // LoadRealCompleteEvent.
            if (success && mWebView.getHeight() == 0) {
                String s = "javascript:mobile.onGetWebContentHeight(\"" + getHeightJs + "\"," + getHeightJs + ")";
                // The first height query runs 1 s later, giving the page time to lay out.
                postDelayed(runnable, 1000);
            } else {
                EventBus.getDefault().post(new LoadRealCompleteEvent());
            }
        }
    }

    /**
     * 外链全量抓取内容.
     */
    public void load(String url, PostJson post, LoadCompleteListener listener) {
        // WebView callbacks arrive later on the UI thread, so the listener stored after loadUrl is
        // already set when onPageFinished uses it.
        mWebView.loadUrl(url);
        mPost = post;
        mLoadCompleteListener = listener;
    }

    public void destroy() {
        // All three runnables are posted on this view, so removing them here stops any pending
        // height query or resize from touching the WebView after teardown.
        removeCallbacks(runnable);
        removeCallbacks(runnableFinish);
        removeCallbacks(runnableHeight);
        if (mWebView != null) {
            try {
                mWebView.removeAllViews();
                // Loading about:blank stops the current page; any exception is ignored so teardown
                // always finishes.
                mWebView.loadUrl("about:blank");
            } catch (Exception e) {
            }
        }
    }

    /**
     * 当页面加载失败时触发此方法.
     *
     */
    private void handlePageFailed(int errorCode, String description) {
        if (mWebView != null) {
            updateWebViewLayout(false);

            // The listener receives true here too, the same value as after a successful finish.
            if (mLoadCompleteListener != null) {
                mLoadCompleteListener.onLinkPostLoadComplete(true);
            }

            EventBus.getDefault().post(new LoadRealCompleteEvent());
        }
    }

    /**
     * 当页面成功加载时触发此方法.
     */
    private void handlePageComplete() {
        updateWebViewLayout(true);
    }

    /**
     * 点击事件处理, 当前为空实现.
     *
     */
    private void processClickAction(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
    }

    public class Mobile {
        @JavascriptInterface
        public void onGetWebContentHeight(String id, int height) {
            // Page script calls this on the WebView's JavaScript thread, not the UI thread, so it
            // only stores the value and posts runnableHeight to change the layout.
            mHeight = height;
            post(runnableHeight);
        }
    }

    /**
     * <p>注入本地js, 夜间模式时先加上夜间标记
     */
    private void initLocalJsContent() {
        if (SkinCompatManager.getInstance().isNightMode()) {
            mWeixinWebPageInjector = "var IS_NIGHT_MODE = true;" + mWeixinWebPageInjector;
        }
        mWebView.loadUrl("javascript:" + mWeixinWebPageInjector);
    }

    public interface LoadCompleteListener {
        void onLinkPostLoadComplete(boolean complete);
    }

    class MyWebViewClient extends BridgeWebViewClient {
        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mWebView != null) {
                // Clears any fixed body height so offsetHeight measures the content rather than
                // the viewport.
                mWebView.loadUrl("javascript:document.body.setAttribute('style', 'height:auto;')");
                // Measurement starts 200 ms after the style change, through runnableFinish and
                // handlePageComplete.
                postDelayed(runnableFinish, 200);
                if (mLoadCompleteListener != null) {
                    mLoadCompleteListener.onLinkPostLoadComplete(true);
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            handlePageFailed(errorCode, description);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load instead of proceeding.
            handler.cancel();
        }
    }


    Runnable runnableHeight = new Runnable() {
        @Override
        public void run() {
            if (mWebView != null) {
                if (mHeight != lastHeight) {
                    lastHeight = mHeight;
                    // Treats the reported height as dp and converts it to pixels for the layout;
                    // the width stays at the screen width.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mWebWiewWidth, UIUtils.dpToPx(mHeight));
                    mWebView.setLayoutParams(params);
                    // Each applied height change tells listeners that the content size changed.
                    EventBus.getDefault().post(new LoadRealCompleteEvent());
                }

                // count starts at 0 and is never reset, so one page load makes at most four height
                // queries: the first from updateWebViewLayout, then three more scheduled at count
                // 0, 1 and 2. The callback seen at count 3 ends the chain.
                if (count < 3) {
                    LogUtils.i("testlog", "" + count);
                    count++;
                    postDelayed(runnable, 1000);
                }
            }
        }
    };

    private int count;
    /**
     * Query that runnable sends to the page; the page answers by calling
     * Mobile.onGetWebContentHeight.
     */
    final String js = "javascript:mobile.onGetWebContentHeight(\"" + getHeightJs + "\"," + getHeightJs + ")";
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mWebView != null) {
                mWebView.loadUrl(js);
            }
        }
    };

    Runnable runnableFinish = new Runnable() {
        @Override
        public void run() {
            handlePageComplete();
        }
    };


}
