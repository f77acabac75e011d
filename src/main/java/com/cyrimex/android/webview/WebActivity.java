package com.cyrimex.android.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.xiaochuan.jsbridge.WebInit;

import com.alibaba.fastjson.JSON;
import com.cyrimex.android.R;
import com.cyrimex.android.common.Constants;
import com.cyrimex.android.event.UpdateWebNavEvent;
import com.cyrimex.android.event.UpdateWebTitleEvent;
import com.cyrimex.android.socket.ConnectionManager;
import com.cyrimex.android.socket.event.WSJSEvent;
import com.cyrimex.android.ui.auth.LoginStateChangeEvent;
import com.cyrimex.android.ui.base.BaseActivity;
import com.cyrimex.android.utils.OpenActivityUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * An H5 page in a BHWebView. The page sets the title and a right-hand text button through the
 * bridge (UpdateWebTitleEvent, UpdateWebNavEvent), gets the session once a login it asked for
 * succeeds, gets the web socket's events while subscribed, and leaves its web-socket topic when the
 * screen closes.
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_option)
    TextView tv_option;
    @BindView(R.id.fl_web)
    FrameLayout fl_web;

    private BHWebView webView;
    /**
     * Opened by the page's text button.
     */
    private String navScheme;

    public static void open(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews() {
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            url = parseJsonArgsFromScheme("url");
        }
        webView = (BHWebView) LayoutInflater.from(this).inflate(R.layout.webview, fl_web, false);
        fl_web.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebInit.init(webView, null, "1.5.1");
        webView.setWebChromeClient(new BHChromeClient());
        webView.loadUrl(url);
    }

    // The bridge events carry no source, so only the screen in front takes them.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTitle(UpdateWebTitleEvent event) {
        if (isResume && event.jsSetTitle != null) {
            tv_title.setText(event.jsSetTitle.text);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNav(UpdateWebNavEvent event) {
        if (isResume && event.jsSetBtn != null) {
            navScheme = event.jsSetBtn.scheme;
            tv_option.setText(event.jsSetBtn.text);
            tv_option.setVisibility(TextUtils.isEmpty(event.jsSetBtn.text) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Answers the page's pending requestLoginInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginChanged(LoginStateChangeEvent event) {
        webView.loginSuccess();
    }

    /**
     * The web socket's state and messages go to the page that subscribed, through its subWSService
     * handler, as {ws_status, data}.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wsEvent(WSJSEvent event) {
        if (webView.getCurSubType() != 0) {
            webView.callHandler(Constants.HOST_SUB_WS_SERVICE, JSON.toJSONString(event), null);
        }
    }

    @OnClick({R.id.back, R.id.tv_option})
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            onBackPressed();
        } else if (!TextUtils.isEmpty(navScheme)) {
            OpenActivityUtils.handleUri(this, Uri.parse(navScheme), false);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            if (webView.getCurSubType() != 0) {
                ConnectionManager.instance().removeSub(webView.getCurSubType());
            }
            webView.destroy();
        }
        super.onDestroy();
    }
}
