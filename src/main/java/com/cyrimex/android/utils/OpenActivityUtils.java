package com.cyrimex.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.ServerHelper;
import com.cyrimex.android.bean.data.JSOpenPage;
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.ui.auth.LoginActivity;
import com.cyrimex.android.ui.auth.LoginSuccessCallback;
import com.cyrimex.android.ui.member.MemberDetailActivity;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
import com.cyrimex.android.ui.search.SearchActivity;
import com.cyrimex.android.ui.tagdetail.TagDetailActivity;
import com.cyrimex.android.webview.WebActivity;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class OpenActivityUtils {

    public static void handleUri(Context context, Uri data, boolean isScheme) {
        try {
            if (data != null) {
                String scheme = data.getScheme();
                // Both the scheme and the host must match exactly; any other link is ignored
                // without feedback.
                if (!TextUtils.isEmpty(scheme) && scheme.equals("hapoapp")) {
                    String host = data.getHost();
                    if (!TextUtils.isEmpty(host) && host.equals("hapoapp.com")) {
                        Set<String> param = data.getQueryParameterNames();
                        Iterator<String> it = param.iterator();
                        JSONObject object = new JSONObject();
                        while (it.hasNext()) {
                            String key = it.next();
                            String value = data.getQueryParameter(key);
                            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                                object.put(key, value);
                            }
                        }

                        openActivity(context, object.toJSONString(), false, isScheme);
                    }
                }
            }
        } catch (Exception ignored) {
            // Any failure while reading the Uri is only printed, so a malformed link does nothing
            // visible.
            ignored.printStackTrace();
        }
    }

    public static void openActivity(Context context, String jsonString) {
        openActivity(context, jsonString, false, false);
    }

    public static void openActivity(Context context, String jsonString, boolean isNotify, boolean isScheme) {
        try {
            JSONObject jsonObject = JSON.parseObject(jsonString);
            // Values are cast to String below; a non-string value such as a JSON number makes the
            // cast throw, and the catch at the end turns that into a no-op.
            Map map = JSON.toJavaObject(jsonObject, Map.class);
            String action = (String) map.get("action");
            if ("openTag".equals(action)) {
                String tag = (String) map.get("tid");
                BaseTagJson tagJson = new BaseTagJson();
                tagJson.tid = tag;
                // isNotify is checked before isScheme, so when both are true the notification
                // label wins.
                if (isNotify) {
                    TagDetailActivity.open(context, tagJson, true, "Notifacation");
                } else if (isScheme) {
                    TagDetailActivity.open(context, tagJson, true, "Scheme");
                } else {
                    TagDetailActivity.open(context, tagJson, true);
                }
            } else if ("openPost".equals(action)) {
                String pid = (String) map.get("pid");
                if (isNotify) {
                    PostDetailActivity.open(context, pid, "Notifacation");
                } else if (isScheme) {
                    PostDetailActivity.open(context, pid, "Scheme");
                } else {
                    PostDetailActivity.open(context, pid, false);
                }
            } else if ("openUser".equals(action)) {
                String uid = (String) map.get("uid");
                if (isNotify) {
                    MemberDetailActivity.open(context, uid, "Notifacation");
                } else if (isScheme) {
                    MemberDetailActivity.open(context, uid, "Scheme");
                } else {
                    MemberDetailActivity.open(context, uid);
                }
            } else if ("openWindow".equals(action)) {
                final String url = (String) map.get("url");
                final String isExternal = (String) map.get("external");
                String needUser = (String) map.get("need_user_info");
                // need_user_info "1" means the url is rewritten by ServerHelper.getHeaderUrl; a
                // guest must log in first, and the rewrite runs in the callback so it happens
                // after login.
                if ("1".equals(needUser)) {
                    if (AccountManager.getInstance().getAccount().isGuest()) {
                        LoginActivity.open(context, 5, new LoginSuccessCallback() {
                            @Override
                            public void loginSuccess() {
                                String finalUrl = ServerHelper.getHeaderUrl(url);
                                openWeb(context, finalUrl, isExternal);
                            }
                        });
                    } else {
                        String finalUrl = ServerHelper.getHeaderUrl(url);
                        openWeb(context, finalUrl, isExternal);
                    }
                } else {
                    // Without need_user_info the url is opened exactly as given.
                    openWeb(context, url, isExternal);
                }

            } else if ("openSearch".equals(action)) {
                final String word = (String) map.get("word");
                SearchActivity.open(context, word);
            } else if ("openPage".equals(action)) {
                // The whole original string is parsed again as JSOpenPage, so the page fields sit
                // at the top level of the same JSON as "action".
                openCommonPage(context, JSON.parseObject(jsonString, JSOpenPage.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void openWeb(Context context, String url, String isExternal) {
        // Only the exact string "1" hands the url to another app through ACTION_VIEW; null or any
        // other value uses the in-app WebActivity.
        if ("1".equals(isExternal)) {
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
        } else {
            WebActivity.open(context, url);
        }
    }

    public static void openCommonPage(Context context, JSOpenPage jsOpenPage) {
        // Nothing happens without a target class name; a need_login page requested by a guest is
        // deferred until login succeeds.
        if (jsOpenPage != null && !TextUtils.isEmpty(jsOpenPage.android_page)) {
            if (jsOpenPage.need_login && AccountManager.getInstance().getAccount().isGuest()) {
                LoginActivity.open(context, 0, new LoginSuccessCallback() {
                    @Override
                    public void loginSuccess() {
                        openPage(context, jsOpenPage);
                    }
                });
            } else {
                openPage(context, jsOpenPage);
            }
        }
    }

    private static void openPage(Context context, JSOpenPage jsOpenPage) {
        try {
            // android_page must be the fully qualified name of an activity class; an unknown name
            // is caught below and nothing opens.
            Intent intent = new Intent(context, Class.forName(jsOpenPage.android_page));
            // args are passed on unchanged under this extra key, from which the target activity
            // reads its parameters.
            intent.putExtra("extra-key-json-args-from-scheme", jsOpenPage.args);
            // closeCurrent only takes effect when the context is an Activity; finish runs before
            // startActivity, and the new screen still starts.
            if (jsOpenPage.closeCurrent && context instanceof Activity) {
                ((Activity) context).finish();
            }
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

}
