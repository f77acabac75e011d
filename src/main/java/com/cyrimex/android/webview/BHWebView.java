/*
 * Extends the JS-bridge WebView so page scripts can call named native handlers, registered in
 * init, that parse the JSON argument into a bean and then open activities, show toasts or dialogs,
 * share, store preferences, report events or manage socket subscriptions. Some handlers answer
 * through the bridge callback, and several act only when the current page URL passes
 * ServerHelper.isAppWebUrl. State crosses calls in three fields: a pending login callback that
 * loginSuccess answers later, the last subscribed socket type and arguments read back by getters,
 * and a recaptcha listener set by the host. Many handlers cast the context to Activity in order to
 * finish it.
 */
package com.cyrimex.android.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.ServerHelper;
import com.cyrimex.android.api.pay.PayService;
import com.cyrimex.android.bean.data.JSBrowseImages;
import com.cyrimex.android.bean.data.JSCheck;
import com.cyrimex.android.bean.data.JSCopy;
import com.cyrimex.android.bean.data.JSEventReport;
import com.cyrimex.android.bean.data.JSGlobalShare;
import com.cyrimex.android.bean.data.JSInvite;
import com.cyrimex.android.bean.data.JSOpenCreatePost;
import com.cyrimex.android.bean.data.JSOpenPage;
import com.cyrimex.android.bean.data.JSOpenPost;
import com.cyrimex.android.bean.data.JSOpenSearch;
import com.cyrimex.android.bean.data.JSOpenShare;
import com.cyrimex.android.bean.data.JSOpenTag;
import com.cyrimex.android.bean.data.JSOpenUser;
import com.cyrimex.android.bean.data.JSOpenWindow;
import com.cyrimex.android.bean.data.JSSetBtn;
import com.cyrimex.android.bean.data.JSSetGetDB;
import com.cyrimex.android.bean.data.JSSetTitle;
import com.cyrimex.android.bean.data.JSSubService;
import com.cyrimex.android.bean.data.JSToast;
import com.cyrimex.android.bean.data.JSUpdate;
import com.cyrimex.android.common.Constants;
import com.cyrimex.android.event.UpdateWebNavEvent;
import com.cyrimex.android.event.UpdateWebTitleEvent;
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.json.config.UpdateJson;
import com.cyrimex.android.json.pay.PayOrderDetailJson;
import com.cyrimex.android.socket.BHWebSocketClient;
import com.cyrimex.android.socket.ConnectionManager;
import com.cyrimex.android.ui.auth.LoginActivity;
import com.cyrimex.android.ui.auth.LoginSuccessCallback;
import com.cyrimex.android.ui.mediabrowse.MediaBrowseActivity;
import com.cyrimex.android.ui.member.MemberDetailActivity;
import com.cyrimex.android.ui.post.create.PostCreateImageActivity;
import com.cyrimex.android.ui.post.create.PostCreateLinkActivity;
import com.cyrimex.android.ui.post.create.PostCreateTextActivity;
import com.cyrimex.android.ui.post.create.PostCreateVideoActivity;
import com.cyrimex.android.ui.post.create.PostCreateVoteActivity;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
import com.cyrimex.android.ui.search.SearchActivity;
import com.cyrimex.android.ui.tagdetail.TagDetailActivity;
import com.cyrimex.android.utils.AppInstances;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.utils.OpenActivityUtils;
import com.cyrimex.android.utils.ShareUtil;
import com.cyrimex.android.utils.SheetUtil;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.BHAlertDialog;
import com.cyrimex.android.widget.SDProgressHUD;

import java.util.ArrayList;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class BHWebView extends BridgeWebView {

    /**
     * Holds the bridge callback from the latest requestLoginInfo made while a guest; a newer guest
     * request overwrites an earlier pending one, and loginSuccess answers whichever is stored.
     */
    private CallBackFunction loginFun;   //用于回调登录后需要判断的请求
    /**
     * Socket subscription type from the last subscribe through subWSService, reset to 0 on any
     * unsubscribe; 0 can mean nothing is subscribed, because the handler ignores sub_type 0.
     */
    private int curSubType;
    /**
     * Arguments from the last subscribe call; an unsubscribe resets only curSubType and leaves
     * this value as it was.
     */
    private String wsArgs;
    private OnRecaptchaListener onRecaptchaListener;

    public BHWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BHWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BHWebView(Context context) {
        super(context);
    }

    /**
     * super.init runs first so the bridge exists before handlers are registered by name. Each
     * handler gets the raw JSON string from the page and a callback for replying.
     */
    @Override
    public void init() {
        super.init();

        // Tells the page whether a named feature is supported: it replies "1" only when the name
        // is non-empty and in JSCheck.SUPPORT, and "0" otherwise, including when parsing yields
        // null.
        registerHandler("checkHandler", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSCheck jsCheck = JSON.parseObject(data, JSCheck.class);
                if (jsCheck != null && !TextUtils.isEmpty(jsCheck.name) && JSCheck.SUPPORT.contains(jsCheck.name)) {
                    function.onCallBack("1");
                } else {
                    function.onCallBack("0");
                }
            }
        });
        // Shows a dialog only when both the parsed payload and the app config's update entry
        // exist. The message comes from the page, but confirming opens the store at the URL from
        // config, not one from the page. No reply is sent.
        registerHandler("showUpgrade", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSUpdate jsUpdate = JSON.parseObject(data, JSUpdate.class);
                if (jsUpdate != null) {
                    // Final so the click listener below can capture it.
                    final UpdateJson json = AppInstances.configJson.update;
                    if (json != null) {
                        new BHAlertDialog.Builder(getContext())
                                .setCancel(getResources().getString(R.string.cancel_upper), null)
                                .setConfirm(getResources().getString(R.string.confirm), new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        BHUtils.startGooglePlayStore(getContext(), json.url);
                                    }
                                })
                                .setMessage(jsUpdate.text)
                                .show();
                    }
                }
            }
        });
        registerHandler("toast", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSToast jsToast = JSON.parseObject(data, JSToast.class);
                if (jsToast != null && !TextUtils.isEmpty(jsToast.text)) {
                    ToastUtil.showLENGTH_SHORT(jsToast.text);
                }
            }
        });

        // Sends the header string only to pages whose URL passes isAppWebUrl; other pages get no
        // reply at all.
        registerHandler("getDeviceInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (ServerHelper.isAppWebUrl(getUrl())) {
                    function.onCallBack(ServerHelper.getHeadString());
                }
            }
        });

        registerHandler("shareInviteCode", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSInvite invite = JSON.parseObject(data, JSInvite.class);
            }
        });

        //验证码回调
        registerHandler("onRecaptcha", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (onRecaptchaListener != null) {
                    onRecaptchaListener.onRecaptcha(data);
                }
            }
        });

        // Payloads without a URL are ignored. When need_user_info is set, a guest is sent to login
        // first, and the window opens only inside the success callback. In both the guest and
        // logged-in paths the URL is rewritten by getHeaderUrl before it opens; without the flag
        // it opens unchanged.
        registerHandler("openWindow", new BridgeHandler() {
            @Override
            public void handler(final String data, CallBackFunction function) {
                // Final so the login callback can rewrite its url field later.
                final JSOpenWindow jsOpenWindow = JSON.parseObject(data, JSOpenWindow.class);
                if (jsOpenWindow != null && !TextUtils.isEmpty(jsOpenWindow.url)) {
                    if (jsOpenWindow.need_user_info) {
                        if (AccountManager.getInstance().getAccount().isGuest()) {
                            LoginActivity.open(BHWebView.this.getContext(), LoginActivity.FROM_WEB, new LoginSuccessCallback() {
                                @Override
                                public void loginSuccess() {
                                    jsOpenWindow.url = ServerHelper.getHeaderUrl(jsOpenWindow.url);
                                    openWindow(jsOpenWindow);
                                }
                            });
                        } else {
                            jsOpenWindow.url = ServerHelper.getHeaderUrl(jsOpenWindow.url);
                            openWindow(jsOpenWindow);
                        }
                    } else {
                        openWindow(jsOpenWindow);
                    }
                }
            }
        });

        // The cast requires that the view's context be the hosting Activity itself; the same rule
        // holds for every closeCurrent branch below.
        registerHandler("closeWindow", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                ((Activity) BHWebView.this.getContext()).finish();
            }
        });

        registerHandler("openSearch", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSOpenSearch jsOpenSearch = JSON.parseObject(data, JSOpenSearch.class);
                if (jsOpenSearch == null) {
                    return;
                }
                // The new screen is started before the current Activity is finished when
                // closeCurrent is set; the open handlers below follow the same order.
                SearchActivity.open(BHWebView.this.getContext(), jsOpenSearch.word);
                if (jsOpenSearch.closeCurrent) {
                    ((Activity) BHWebView.this.getContext()).finish();
                }
            }
        });

        // The share text is the URL alone when desc is empty, otherwise desc, a space and the URL;
        // for example, desc "Hi" and url "u" give "Hi u". With an image, the intent and image URL
        // go to ShareUtil.downloadShareImage. Without one, the intent is sent as plain text, and a
        // launch failure such as no matching app is swallowed. The share is reported with the URL
        // either way.
        registerHandler("globalShare", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSGlobalShare jsGlobalShare = JSON.parseObject(data, JSGlobalShare.class);
                if (jsGlobalShare == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                String text = TextUtils.isEmpty(jsGlobalShare.desc) ? jsGlobalShare.url : jsGlobalShare.desc + " " + jsGlobalShare.url;
                intent.putExtra(Intent.EXTRA_TEXT, text);
                intent.putExtra(Intent.EXTRA_SUBJECT, jsGlobalShare.title);
                if (!TextUtils.isEmpty(jsGlobalShare.image)) {
                    ShareUtil.downloadShareImage(BHWebView.this.getContext(), jsGlobalShare.image, intent);
                } else {
                    intent.setType("text/plain");
                    try {
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                    }
                }
                ReportManager.getInstance().shareWebClick(jsGlobalShare.url);
            }
        });

        // Copies only a non-empty code and confirms with a fixed English toast.
        registerHandler("addToClipboard", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSCopy jsCopy = JSON.parseObject(data, JSCopy.class);
                if (jsCopy != null && !TextUtils.isEmpty(jsCopy.code)) {
                    BHUtils.copyTxt(jsCopy.code);
                    ToastUtil.showLENGTH_SHORT("save to the clipboard");
                }
            }
        });

        registerHandler("browseImages", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSBrowseImages jsBrowseImages = JSON.parseObject(data, JSBrowseImages.class);
                if (jsBrowseImages == null) {
                    return;
                }
                // The raw ArrayList cast throws if the parsed imgs is some other List type; index
                // is passed through unchecked.
                MediaBrowseActivity.open(BHWebView.this.getContext(), (ArrayList) jsBrowseImages.imgs, jsBrowseImages.index);
            }
        });

        registerHandler("openTag", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSOpenTag jsOpenTag = JSON.parseObject(data, JSOpenTag.class);
                if (jsOpenTag == null) {
                    return;
                }
                // Only tid is filled in; every other field of the fresh BaseTagJson keeps its
                // default, because TagDetailActivity.open takes a tag object rather than an id.
                BaseTagJson tagJson = new BaseTagJson();
                tagJson.tid = jsOpenTag.tid;
                TagDetailActivity.open(BHWebView.this.getContext(), tagJson, true);
                if (jsOpenTag.closeCurrent) {
                    ((Activity) BHWebView.this.getContext()).finish();
                }
            }
        });

        registerHandler("openPost", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSOpenPost jsOpenPost = JSON.parseObject(data, JSOpenPost.class);
                if (jsOpenPost == null) {
                    return;
                }
                // An empty cid opens the post alone. A non-empty cid goes through openFromComment,
                // which gets both ids.
                if (TextUtils.isEmpty(jsOpenPost.cid)) {
                    PostDetailActivity.open(BHWebView.this.getContext(), jsOpenPost.pid, false);
                } else {
                    PostDetailActivity.openFromComment(BHWebView.this.getContext(), jsOpenPost.pid, jsOpenPost.cid);
                }
                if (jsOpenPost.closeCurrent) {
                    ((Activity) BHWebView.this.getContext()).finish();
                }
            }
        });

        registerHandler("openUser", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSOpenUser jsOpenUser = JSON.parseObject(data, JSOpenUser.class);
                if (jsOpenUser == null) {
                    return;
                }
                MemberDetailActivity.open(BHWebView.this.getContext(), jsOpenUser.uid);
                if (jsOpenUser.closeCurrent) {
                    ((Activity) BHWebView.this.getContext()).finish();
                }
            }
        });

        // Uses the same text rule as globalShare, but never downloads an image and always shares
        // plain text.
        registerHandler("openShare", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSOpenShare jsOpenShare = JSON.parseObject(data, JSOpenShare.class);
                if (jsOpenShare == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                String text = TextUtils.isEmpty(jsOpenShare.desc) ? jsOpenShare.url : jsOpenShare.desc + " " + jsOpenShare.url;
                intent.putExtra(Intent.EXTRA_TEXT, text);
                intent.putExtra(Intent.EXTRA_SUBJECT, jsOpenShare.title);
                intent.setType("text/plain");
                try {
                    getContext().startActivity(intent);
                } catch (Exception e) {

                }
                ReportManager.getInstance().shareWebClick(jsOpenShare.url);
            }
        });

        registerHandler("openCreatePost", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSOpenCreatePost jsOpenCreatePost = JSON.parseObject(data, JSOpenCreatePost.class);
                if (jsOpenCreatePost == null) {
                    return;
                }
                // Mode 0 shows the create-post sheet. Other modes are matched against the
                // Constants post-type codes in turn. A mode that matches none opens nothing, yet
                // closeCurrent still finishes the page.
                if (jsOpenCreatePost.mode == 0) {
                    SheetUtil.showCreatePost(BHWebView.this.getContext());
                } else if (jsOpenCreatePost.mode == Constants.POST_CREATE_IMG) {
                    PostCreateImageActivity.open(BHWebView.this.getContext());
                } else if (jsOpenCreatePost.mode == Constants.POST_CREATE_LINK) {
                    PostCreateLinkActivity.open(BHWebView.this.getContext());
                } else if (jsOpenCreatePost.mode == Constants.POST_CREATE_TEXT) {
                    PostCreateTextActivity.open(BHWebView.this.getContext());
                } else if (jsOpenCreatePost.mode == Constants.POST_CREATE_VIDEO) {
                    PostCreateVideoActivity.open(BHWebView.this.getContext());
                } else if (jsOpenCreatePost.mode == Constants.POST_CREATE_VOTE) {
                    PostCreateVoteActivity.open(BHWebView.this.getContext());
                }

                if (jsOpenCreatePost.closeCurrent) {
                    ((Activity) BHWebView.this.getContext()).finish();
                }
            }
        });

        // Pages that are not app pages get no reply. A guest is sent to LoginActivity with the
        // value 100, and the callback is kept in loginFun until the host calls loginSuccess. A
        // logged-in user gets the header string at once.
        registerHandler("requestLoginInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!ServerHelper.isAppWebUrl(getUrl())) {
                    return;
                }
                if (AccountManager.getInstance().getAccount().isGuest()) {
                    LoginActivity.open(BHWebView.this.getContext(), 100);
                    loginFun = function;
                } else {
                    function.onCallBack(ServerHelper.getHeadString());
                }
            }
        });

        // Does not touch the UI itself: the parsed bean, which may be null, is posted on the
        // default EventBus for subscribers to apply. setWebTitle below works the same way.
        registerHandler("setTextButton", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSSetBtn jsSetBtn = JSON.parseObject(data, JSSetBtn.class);
                EventBus.getDefault().post(new UpdateWebNavEvent(jsSetBtn));
            }
        });

        registerHandler("setWebTitle", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSSetTitle jsSetTitle = JSON.parseObject(data, JSSetTitle.class);
                EventBus.getDefault().post(new UpdateWebTitleEvent(jsSetTitle));
            }
        });

        // Replies with the default zone's ID, its short standard-time name and its raw UTC offset
        // in whole seconds. The raw offset ignores daylight saving, so a UTC+8 zone gives 28800
        // and a UTC-5 zone gives -18000 in any season.
        registerHandler("getTimezone", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject object = new JSONObject();
                TimeZone timeZone = TimeZone.getDefault();
                object.put("zoneName", timeZone.getID());
                object.put("shortName", timeZone.getDisplayName(false, TimeZone.SHORT));
                object.put("seconds", timeZone.getRawOffset() / 1000);
                function.onCallBack(object.toJSONString());
            }
        });

        // The parsed bean goes to ReportManager unchecked, so it may be null.
        registerHandler("eventReport", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSEventReport jsEventReport = JSON.parseObject(data, JSEventReport.class);
                ReportManager.getInstance().jsReport(jsEventReport);
            }
        });

        // Passes the parsed bean, possibly null, to OpenActivityUtils, which decides what to open.
        registerHandler("openPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSOpenPage jsOpenPage = JSON.parseObject(data, JSOpenPage.class);
                OpenActivityUtils.openCommonPage(BHWebView.this.getContext(), jsOpenPage);
            }
        });

        //在公共配置中存web存储数据
        registerHandler("setDBItem", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSSetGetDB jsSetGetDB = JSON.parseObject(data, JSSetGetDB.class);
                if (jsSetGetDB != null && ServerHelper.isAppWebUrl(getUrl())) {
                    AppInstances.getCommonPreference().edit().putString(jsSetGetDB.key,
                            jsSetGetDB.value).apply();
                }
            }
        });

        //从公共配置中获取web存储数据
        registerHandler("getDBItem", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSSetGetDB jsSetGetDB = JSON.parseObject(data, JSSetGetDB.class);
                if (jsSetGetDB != null && ServerHelper.isAppWebUrl(getUrl())) {
                    String value = AppInstances.getCommonPreference().getString(jsSetGetDB.key,
                            null);
                    function.onCallBack(value);
                } else {
                    function.onCallBack(null);
                }
            }
        });

        // A sub_type of 0 is ignored. Status 1 subscribes: it registers the type and args with
        // ConnectionManager, adds the type to BHWebSocketClient.jsSubArray, and remembers both in
        // the fields. Status 2 unsubscribes, and status 3 writes args on the connection. Any other
        // status does nothing.
        registerHandler("subWSService", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSSubService jsSubService = JSON.parseObject(data, JSSubService.class);
                if (jsSubService != null) {
                    if (jsSubService.sub_type != 0) {
                        if (jsSubService.sub_status == 1) {
                            ConnectionManager.instance().addSub(jsSubService.sub_type, jsSubService.args);
                            // Called only for its side effect; the returned instance is discarded
                            // before the static jsSubArray is used.
                            BHWebSocketClient.instance();
                            BHWebSocketClient.jsSubArray.add(jsSubService.sub_type);
                            curSubType = jsSubService.sub_type;
                            wsArgs = jsSubService.args;
                        } else if (jsSubService.sub_status == 2) {
                            // curSubType is reset even when the removed type differs from the one
                            // last subscribed.
                            curSubType = 0;
                            ConnectionManager.instance().removeSub(jsSubService.sub_type);
                        } else if (jsSubService.sub_status == 3) {
                            ConnectionManager.instance().write(jsSubService.args);
                        }
                    }
                }
            }
        });

    }

    /**
     * Turns data into request params and shows a progress HUD on the hosting Activity, then
     * requests order details. The result is observed on the main thread, so the HUD is dismissed
     * on the UI thread on error or on the first result; the result itself is not otherwise used.
     */
    private void payDetail(String data) {
        JSONObject params = JSON.parseObject(data);
        SDProgressHUD.showProgressHUB((Activity) getContext());
        HttpEngine.createAPI(PayService.class)
                .payOrderDetail(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PayOrderDetailJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        SDProgressHUD.dismiss((Activity) getContext());
                    }

                    @Override
                    public void onNext(PayOrderDetailJson payOrderDetailJson) {
                        SDProgressHUD.dismiss((Activity) getContext());
                    }
                });
    }

    /**
     * Returns 0 when nothing has been subscribed or after any unsubscribe.
     */
    public int getCurSubType() {
        return curSubType;
    }

    public String getWsArgs() {
        return wsArgs;
    }

    /**
     * The host calls this after login completes. It answers the stored requestLoginInfo callback
     * with the current header string, and does nothing when no guest request was made.
     */
    public void loginSuccess() {
        if (loginFun != null) {
            loginFun.onCallBack(ServerHelper.getHeadString());
        }
    }

    public void setOnRecaptchaListener(OnRecaptchaListener onRecaptchaListener) {
        this.onRecaptchaListener = onRecaptchaListener;
    }

    /**
     * Only the exact string "1" in external hands the URL to the system through ACTION_VIEW, and
     * parse or launch failures there are swallowed. Any other value loads the URL in the app's
     * WebActivity. closeCurrent finishes the host after either path, even when the external launch
     * failed.
     */
    private void openWindow(JSOpenWindow jsOpenWindow) {
        if ("1".equals(jsOpenWindow.external)) {
            try {
                Uri uri = Uri.parse(jsOpenWindow.url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
            } catch (Exception e) {
            }
        } else {
            WebActivity.open(getContext(), jsOpenWindow.url);
        }
        if (jsOpenWindow.closeCurrent) {
            ((Activity) getContext()).finish();
        }
    }

}
