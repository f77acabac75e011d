/*
 * Hosts the app's shared web view to render a link post and sizes it to the page content. The view
 * is taken from WebViewInstance and moved into this layout. This object registers as both the page
 * client and the height listener. When a page finishes, the body height is reset to auto, and
 * 200ms later completion checks whether the web view still has zero height. If it does, a script
 * is scheduled one second later to report document.body.offsetHeight, which returns through
 * onGetHeight. On the UI thread that report resizes the web view, posts LoadRealCompleteEvent and
 * schedules up to three further height queries. destroy() cancels the pending runnables and resets
 * the shared view.
 */
package com.cyrimex.android.ui.post.detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.post.event.LoadRealCompleteEvent;
import com.cyrimex.android.utils.FileEx;
import com.cyrimex.android.utils.LogUtils;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.utils.WebViewClientIntertface;
import com.cyrimex.android.utils.WebViewHeightIntertface;
import com.cyrimex.android.utils.WebViewInstance;
import com.cyrimex.android.webview.BHWebView;

import org.greenrobot.eventbus.EventBus;

import skin.support.SkinCompatManager;

public class LinkCacheContentView extends FrameLayout implements WebViewClientIntertface, WebViewHeightIntertface {

    private String mWeixinWebPageInjector;
    private BHWebView mWebView;
    private String mUserAgent;

    private PostJson mPost;

    /**
     * The screen width is used both for the initial layout and for every resize, so only the
     * height ever changes.
     */
    public int mWebWiewWidth;
    /**
     * mHeight is the last reported height in dp, and lastHeight is the last one applied. Both
     * start at 0, so a report of 0 never triggers a relayout.
     */
    private int mHeight;
    private int lastHeight;
    private static String networkJS;

    private LoadCompleteListener mLoadCompleteListener;

    private String getHeightJs = "document.body.offsetHeight";
    /**
     * Expands to a call to mobile.onGetWebContentHeight, passing the expression's text as a string
     * and its evaluated value as a number.
     */
    final String js = "javascript:mobile.onGetWebContentHeight(\"" + getHeightJs + "\"," + getHeightJs + ")";

    public LinkCacheContentView(Context context) {
        super(context);
        init(context);
    }

    public LinkCacheContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LinkCacheContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mWeixinWebPageInjector = FileEx.loadFromAssets(context.getAssets(), "weixin_webpage_injector.js", "UTF-8");
        buildWebView(context);
    }


    private void buildWebView(Context context) {
        // The web view is one shared instance, so it may still be a child of another layout.
        // Removing all views from that parent detaches it, along with any siblings it had.
        mWebView = WebViewInstance.getInstance().getWebView();

        WebViewInstance.getInstance().setClientListener(this, this);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mWebWiewWidth = UIUtils.getScreenWidth();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mWebWiewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        ViewGroup parent = (ViewGroup) mWebView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        addView(mWebView, params);
    }

    private void updateWebViewLayout(boolean success) {
        if (mWebView == null) {
            return;
        }

        // A follow-up height query is scheduled only after a successful load with the view still
        // measured at 0 height. Otherwise LoadRealCompleteEvent is posted at once.
        if (success && mWebView.getHeight() == 0) {
            String js = "javascript:mobile.onGetWebContentHeight(\"" + getHeightJs + "\"," + getHeightJs + ")";
            postDelayed(runnable, 1000);
        } else {
            EventBus.getDefault().post(new LoadRealCompleteEvent());
        }
    }

    public void load(String url, PostJson postJson, LoadCompleteListener loadCompleteListener) {
        mWebView.loadUrl(url);
        mPost = postJson;
        mLoadCompleteListener = loadCompleteListener;
    }

    /**
     * All three runnables are cancelled first, so no delayed height query or resize touches the
     * view after teardown. Exceptions while blanking the page are swallowed.
     */
    public void destroy() {
        this.removeCallbacks(runnable);
        this.removeCallbacks(runnableFinish);
        this.removeCallbacks(runnableHeight);
        WebViewInstance.getInstance().clear();
        if (mWebView != null) {
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            try {
                mWebView.removeAllViews();
                mWebView.loadUrl("about:blank");
            } catch (Exception e) {

            }

        }
    }

    /**
     * The listener is told false, and LoadRealCompleteEvent is posted so waiters are released even
     * on error.
     */
    private void handlePageFailed() {
        if (mWebView == null) {
            return;
        }
        updateWebViewLayout(false);

        if (mLoadCompleteListener != null) {
            mLoadCompleteListener.onLinkPostLoadComplete(false);
        }
        EventBus.getDefault().post(new LoadRealCompleteEvent());

    }

    private void handlePageComplete() {
        updateWebViewLayout(true);
    }

    private void processClickAction(String url) {
        if (TextUtils.isEmpty(url)) {
        }
    }

    @Override
    public void onGetHeight(int height) {
        mHeight = height;
        this.post(runnableHeight);
    }


    @Override
    public void onPageFinished() {
        if (mWebView == null) {
            return;
        }
        // The body height is set to auto before measuring, so offsetHeight reflects the content
        // and not a fixed style height.
        mWebView.loadUrl("javascript:document.body.setAttribute('style', 'height:auto;')");
        this.postDelayed(runnableFinish, 200);
        if (mLoadCompleteListener != null) {
            mLoadCompleteListener.onLinkPostLoadComplete(true);
        }
    }

    @Override
    public void onReceivedError() {
        handlePageFailed();
    }

    @Override
    public void onReceivedSslError() {

    }


    private void initLocalJsContent() {
        if (SkinCompatManager.getInstance().isNightMode()) {
            // The night-mode flag is defined ahead of the injector script so the script can read
            // it.
            mWeixinWebPageInjector = "var IS_NIGHT_MODE = true;" + mWeixinWebPageInjector;
        }
        mWebView.loadUrl("javascript:" + mWeixinWebPageInjector);
    }

    Runnable runnableHeight = new Runnable() {
        @Override
        public void run() {

            if (mWebView != null) {
                if (mHeight != lastHeight) {
                    lastHeight = mHeight;
                    // The height is treated as dp. For example, a report of 600 becomes
                    // dpToPx(600) pixels tall.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mWebWiewWidth, UIUtils.dpToPx(mHeight));
                    mWebView.setLayoutParams(params);
                    EventBus.getDefault().post(new LoadRealCompleteEvent());
                }
                // count is never reset here, so over this view's lifetime this branch schedules at
                // most three extra height queries, one second apart.
                if (count < 3) {
                    // 打印count
                    LogUtils.i("testlog", "" + count);
                    count++;
                    LinkCacheContentView.this.postDelayed(runnable, 1000);
                }
            }

        }
    };
    private int count;


    /**
     * Injects the height-reporting script, and its answer comes back through onGetHeight.
     */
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



    /**
     * Receives true from onPageFinished and false from handlePageFailed.
     */
    public interface LoadCompleteListener {
        void onLinkPostLoadComplete(boolean success);
    }
}
