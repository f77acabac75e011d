/*
 * Runs the settings screen: notification and video auto-play switches, a cache-size row with a
 * clear action, a language entry and logout. initViews sets the title, cache label, optional
 * Google sign-in client and logout row once. onResume rebinds the three switches each time the
 * screen comes back, so a change made in the system notification settings is picked up. Logout
 * goes through a confirm dialog, AccountManager, two EventBus posts and thirdLoginOut, which needs
 * the Google client built in initViews. autoExchange sends a server flag and copies it into the
 * member JSON cached in the common preferences.
 */
package com.cyrimex.android.ui.my;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.config.BaseService;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.MemberJson;
import com.cyrimex.android.ui.auth.LoginStateChangeEvent;
import com.cyrimex.android.ui.base.BaseActivity;
import com.cyrimex.android.ui.my.event.RefreshBadgeEvent;
import com.cyrimex.android.utils.AppInstances;
import com.cyrimex.android.utils.AutoPlayManager;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.utils.CacheUtils;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.widget.BHAlertDialog;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SettingActivity extends BaseActivity {

    /**
     * Built only when the account source is "google"; otherwise it stays null and thirdLoginOut
     * skips the Google sign-out.
     */
    private GoogleSignInClient mGoogleSignInClient;//google api
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.switch_compat_notification)
    SwitchCompat switch_compat_notification;
    @BindView(R.id.switch_compat_auto_play_wifi)
    SwitchCompat switch_compat_auto_play_wifi;
    @BindView(R.id.switch_compat_auto_play_mobile)
    SwitchCompat switch_compat_auto_play_mobile;
    @BindView(R.id.tv_cacle_size)
    TextView tvCacleSize;
    @BindView(R.id.ll_logout)
    View ll_logout;

    public static void open(Context context, boolean auto_exchange) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("auto_exchange", auto_exchange);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        tv_title.setText(getResources().getString(R.string.setting));
        setCacleSize();
        // Below API 21 the thumb of the notification switch is tinted with R.color.CM by hand; the
        // two auto-play switches get no such tint.
        if (Build.VERSION.SDK_INT < 21) {
            ColorStateList colorThumb = ColorStateList.valueOf(getResources().getColor(R.color.CM));
            switch_compat_notification.setThumbTintList(colorThumb);
        }
        // Only Google-sourced accounts get a client, asking for email and profile, so that
        // thirdLoginOut can later call signOut and revokeAccess on it.
        if (TextUtils.equals(AccountManager.getInstance().getAccount().getSource(), "google")) {//google
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestProfile()
                    .build();
            mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        }

        // Guest accounts get no logout row; every other account sees it.
        if (AccountManager.getInstance().getAccount().isGuest()) {
            ll_logout.setVisibility(View.GONE);
        } else {
            ll_logout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The switch shows on only when both the app-level preference (default true) and the
        // system permission are on; e.g. preference true but system permission off shows it off.
        boolean hasNotificationLocalApp = AppInstances.getCommonPreference().getBoolean("key_has_notification", true);
        // Kept in a field so the listener below compares against the permission state read on this
        // resume.
        hasNotificationSetting = BHUtils.isNotificationEnabled(this);
        // The listener is detached before setChecked so restoring the state neither rewrites the
        // preference nor opens the permission screen; it is attached again right after.
        switch_compat_notification.setOnCheckedChangeListener(null);
        if (hasNotificationLocalApp && hasNotificationSetting) {
            switch_compat_notification.setChecked(true);
        } else {
            switch_compat_notification.setChecked(false);
        }
        switch_compat_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle stores the app-level choice first; turning it on while the system
                // permission was off at the last resume also sends the user to the system
                // settings, and coming back runs onResume again to recheck.
                AppInstances.getCommonPreference().edit().putBoolean("key_has_notification", isChecked).apply();
                if (!hasNotificationSetting && isChecked) {//未打开本地通知，并且要打开本地通知，跳到设置界面
                    BHUtils.openNotificationPermission(SettingActivity.this);
                }

            }
        });

        // Both auto-play switches read the current AutoPlayManager flags, and each toggle writes
        // straight back through its setter, one for Wi-Fi and one for mobile data.
        switch_compat_auto_play_wifi.setChecked(AutoPlayManager.autoPlayWifi);
        switch_compat_auto_play_wifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AutoPlayManager.setAutoInWifi(isChecked);
            }
        });

        switch_compat_auto_play_mobile.setChecked(AutoPlayManager.autoPlayMobile);
        switch_compat_auto_play_mobile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AutoPlayManager.setAutoInMobile(isChecked);
            }
        });
    }

    /**
     * System notification permission as read on the latest onResume; it is not refreshed until the
     * next resume.
     */
    private boolean hasNotificationSetting;


    /**
     * Sends auto_transfer_pvtp to the server and, on success, writes the new value into the member
     * data cached under key_user_data. Responses are observed on the main thread, where the views
     * are touched.
     */
    private void autoExchange(boolean autoExchange) {
        JSONObject object = new JSONObject();
        object.put("auto_transfer_pvtp", autoExchange);
        HttpEngine.createAPI(BaseService.class).setAutoExchange(object)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EmptyJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showLENGTH_SHORT(e.getMessage());
                        switch_compat_notification.setChecked(!autoExchange);
                    }

                    @Override
                    public void onNext(EmptyJson emptyJson) {
                        // memberJson is loaded lazily from preferences; stored data that fails to
                        // parse is blanked, so later calls find it empty and skip the parse.
                        if (memberJson == null) {
                            String data = AppInstances.getCommonPreference().getString("key_user_data", null);
                            if (!TextUtils.isEmpty(data)) {
                                try {
                                    memberJson = JSON.parseObject(data, MemberJson.class);
                                } catch (Exception e) {
                                    AppInstances.getCommonPreference().edit().putString("key_user_data", "").apply();
                                }

                            }
                        }
                        // With no cached member data the flag is not kept locally; only the server
                        // call took effect.
                        if (memberJson != null) {
                            memberJson.auto_transfer_pvtp = autoExchange;
                            AppInstances.getCommonPreference().edit().putString("key_user_data", JSON.toJSONString(memberJson)).apply();
                        }
                    }
                });
    }


    //会员信息
    private MemberJson memberJson = null;

    /**
     * Subscribes to the total cache size as a ready-made display string and puts it in
     * tvCacleSize; on error the label keeps its old text. Runs from initViews and again after each
     * clear.
     */
    private void setCacleSize() {
        CacheUtils.getTotalCacheSize().subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String cacheSize) {
                tvCacleSize.setText(cacheSize);
            }
        });
    }


    /**
     * One ButterKnife handler for the back button and the three setting rows, dispatched on view
     * id.
     */
    @OnClick({R.id.back, R.id.ll_clean_cache, R.id.ll_language, R.id.ll_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_clean_cache:
                // Clearing needs confirmation; after clearAllCache emits, the size label is
                // recomputed whether the emitted value is true or false.
                new BHAlertDialog.Builder(this)
                        .setCancel(getResources().getString(R.string.cancel_upper), null)
                        .setConfirm(getResources().getString(R.string.confirm_upper), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CacheUtils.clearAllCache().subscribe(new Subscriber<Boolean>() {

                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(Boolean success) {
                                        setCacleSize();
                                    }
                                });

                            }
                        })
                        .setMessage(getResources().getString(R.string.clear_cache))
                        .show();
                break;
            case R.id.ll_language:
                LanguageActivity.open(this);
                break;
            case R.id.ll_logout:
                logout();
                break;
        }
    }

    /**
     * Asks for confirmation, then lets AccountManager end the session. On success it posts a
     * login-state change, sets key_me_count to 0 before posting RefreshBadgeEvent, signs out of
     * the third-party provider, blanks the cached member data and closes the screen. On failure
     * only the message is toasted and the screen stays open.
     */
    private void logout() {
        new BHAlertDialog.Builder(this)
                .setCancel(getResources().getString(R.string.cancel_upper), null)
                .setConfirm(getResources().getString(R.string.logout_upper), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AccountManager.getInstance().logout(new AccountManager.AccountCallback() {
                            @Override
                            public void onSuccess(String msg) {
                                EventBus.getDefault().post(new LoginStateChangeEvent());
                                AppInstances.getCommonPreference().edit().putInt("key_me_count", 0).apply();
                                EventBus.getDefault().post(new RefreshBadgeEvent());
                                thirdLoginOut();
                                AppInstances.getCommonPreference().edit().putString("key_user_data", "").apply();
                                finish();
                            }

                            @Override
                            public void onError(String msg) {
                                ToastUtil.showLENGTH_SHORT(msg);
                            }
                        });
                    }
                })
                .setMessage(getResources().getString(R.string.logout_out_tip))
                .show();
    }

    /* 三方登录退出 */
    private void thirdLoginOut() {
        // The provider is picked by key_third_login_name. Google sign-out runs only if a last
        // signed-in account exists and initViews built the client; Facebook logout runs only if a
        // current access token exists; any other name does nothing.
        String loginThirdName = AppInstances.getCommonPreference().getString("key_third_login_name", "");
        if (TextUtils.equals(loginThirdName, "google")) {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
            if (account != null && mGoogleSignInClient != null) {
                // Both calls run: signOut ends the cached sign-in, and revokeAccess also drops the
                // access the app was granted.
                mGoogleSignInClient.signOut();
                mGoogleSignInClient.revokeAccess();
            }
        } else if (TextUtils.equals(loginThirdName, "facebook")) {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken != null) {
                LoginManager.getInstance().logOut();
            }
        }
    }
}
