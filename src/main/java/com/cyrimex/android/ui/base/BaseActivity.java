/*
 * Shared base for the app's activities. onCreate styles the status bar, reads JSON arguments
 * passed under EXTRA_KEY_JSON_ARGS_FROM_SCHEME, installs swipe-back on API 21+, registers with
 * EventBus and sets the layout, then asks the subclass's initData before binding views and calling
 * initViews. While registered, it handles three main-thread events: a top toast drawn inside the
 * window, an app update prompt and a daily bonus dialog. The first two are gated by isResume,
 * which onResume sets and onPause/onStop clear. onDestroy dismisses the dialogs and unregisters,
 * and attachBaseContext applies the app's chosen locale on API 26+.
 */
package com.cyrimex.android.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.support.statusbar.StatusBarCompat;
import com.cyrimex.android.R;
import com.cyrimex.android.event.ShowBonusDialogEvent;
import com.cyrimex.android.event.UpdateEvent;
import com.cyrimex.android.json.config.UpdateJson;
import com.cyrimex.android.ui.MainActivity;
import com.cyrimex.android.utils.AppInstances;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.utils.LanguageUtil;
import com.cyrimex.android.utils.OpenActivityUtils;
import com.cyrimex.android.utils.ToastEvent;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.BHUpdateDialog;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeUtils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.SkinCompatManager;

public abstract class BaseActivity extends AppCompatActivity {
    private TextView tv_message;
    private View toastView;
    private Animation mTopInAnimation;
    private Animation mTopOutAnimation;
    private ViewGroup container;

    private boolean isToastShow;
    private boolean isDialogShow;
    private AlertDialog dailyBonusDialog;
    private BHUpdateDialog updateDialog;

    /**
     * Intent extra holding a JSON object string; its keys are read back with
     * parseJsonArgsFromScheme.
     */
    public static final String EXTRA_KEY_JSON_ARGS_FROM_SCHEME = "extra-key-json-args-from-scheme";
    private JSONObject joArgFromScheme;

    /**
     * A return of 0 skips setContentView.
     */
    protected abstract int getLayoutResId();

    protected abstract void initViews();

    @Override protected void onCreate(Bundle savedInstanceState) {
        if(enableStatusBarColor()){
            // Light or dark status bar icons follow whether the current skin is in light mode.
            StatusBarCompat.setLightStatusBar(getWindow(), SkinCompatManager.getInstance().isLightMode());
        }
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            String strJson = getIntent().getStringExtra(EXTRA_KEY_JSON_ARGS_FROM_SCHEME);
            joArgFromScheme = JSON.parseObject(strJson);
        }
        if (useSwipeBack()) {
            // The page is made translucent for swiping unless it already was; an edge percent of
            // 0.15 means a swipe must start within 15% of the screen width from the edge.
            boolean isTranslucent = SwipeUtils.convertActivityFromTranslucent(this);
            SwipeBackHelper.onCreate(this);
            SwipeBackHelper.getCurrentPage(this)
                    .setSwipeEdgePercent(0.15f) // Swipe Triggering Width
                    .setSwipeSensitivity(1f)// MaxSwipe Sensitivity, 0-1f
                    .setSwipeRelateEnable(true)
                    .setPageTranslucent(!isTranslucent);
        }

        skin_2 = SkinCompatManager.getInstance().getCurSkinName();

        // Registered on every create, even when initData fails and finish() follows; onDestroy
        // does the matching unregister.
        EventBus.getDefault().register(this);
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
        }
        // A false result from initData finishes the activity without binding views, calling
        // initViews or building the toast view.
        if(!initData(savedInstanceState)){
            finish();
        } else {
            ButterKnife.bind(this);
            initViews();

            initToast();
        }
    }

    /**
     * Returns the value stored under key, cast unchecked to T, or null when no arguments were
     * passed or the key is absent. A T that doesn't match the stored type fails with
     * ClassCastException where the caller assigns the result.
     */
    protected <T> T parseJsonArgsFromScheme(String key) {
        if (joArgFromScheme != null && joArgFromScheme.containsKey(key))
            return (T) joArgFromScheme.get(key);
        else
            return null;
    }


    /**
     * The toast is a view added to android.R.id.content, not a system Toast, so it is drawn inside
     * this activity's window at the top.
     */
    private void initToast() {
        mTopInAnimation = AnimationUtils.loadAnimation(this, R.anim.top_dialog_in);
        mTopOutAnimation = AnimationUtils.loadAnimation(this, R.anim.top_dialog_out);
        container = (ViewGroup) findViewById(android.R.id.content);
        toastView = LayoutInflater.from(this).inflate(R.layout.dialog_toast, null);
        tv_message = (TextView) toastView.findViewById(R.id.tv_message);

        // Height is 44dp plus the status bar height, and the top padding equals the status bar
        // height so the message sits just below it. For example, if dpToPx(44) is 88 and the
        // status bar is 48px, the view is 136px tall with 48px of padding.
        toastHeight = UIUtils.dpToPx(44) + getResources().getDimensionPixelSize(R.dimen.status_bar_height);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toastHeight);
        toastView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.status_bar_height), 0, 0);
        toastView.setLayoutParams(params);
    }

    public boolean isResume;

    private int toastHeight;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toast(final ToastEvent event) {
        // Shows one toast at a time and only while resumed; events that arrive while a toast is up
        // or while paused are dropped, not queued.
        if (event != null && isResume && (!isToastShow)) {
            tv_message.setText(event.message);
            container.addView(toastView);
            toastView.startAnimation(mTopInAnimation);
            isToastShow = true;
            // After 2000 ms the out animation starts and the view is removed, and isToastShow is
            // cleared so the next event can show.
            container.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toastView.startAnimation(mTopOutAnimation);
                    container.removeView(toastView);
                    isToastShow = false;
                }
            }, 2000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateApp(UpdateEvent event) {
        // Ignored unless the activity is resumed and no update dialog from this activity is
        // showing.
        if (event.updateJson != null) {
            if (isResume && (!isDialogShow)) update(event.updateJson);
        }
    }

    private static boolean sIsInBackground = true; // 在后台(APP首次启动之前)
    private static long sAppEnterForegroundClockTime;
    private static long sAppEnterForegroundUnixTime;
    private static long sAppEnterBackgroundUnixTime;
    private static long sAppEnterBackgroundClockTime;
    private static Thread mResetHttpStrategyThread;
    private static Object mThreadLock = new Object();

    private String skin_2;

    /**
     * A version that still needs updating shows the dialog; once the installed build is current,
     * the preference flag stored under that version string is removed.
     */
    private void update(final UpdateJson updateJson) {
        if (updateJson != null && !TextUtils.isEmpty(updateJson.ver)) {
            if (BHUtils.checkNeedUpdate(updateJson.ver)) {
                if (isResume) {
                    showUpdateDialog(updateJson);
                }
            } else {
                AppInstances.getCommonPreference().edit().remove(updateJson.ver).apply();
            }
        }
    }

    private void showUpdateDialog(final UpdateJson updateJson) {
        // A boolean preference keyed by the version string records that the optional prompt for
        // that version was already shown, so that prompt appears once per version.
        if (!AppInstances.getCommonPreference().getBoolean(updateJson.ver, false)) {
            // When force_version is non-empty and still needs updating according to
            // checkNeedUpdate, the dialog can't be cancelled and is not recorded in preferences,
            // so it reappears on every update event.
            if (!TextUtils.isEmpty(updateJson.force_version) && BHUtils.checkNeedUpdate(updateJson.force_version)) {

                final BHUpdateDialog dialog = new BHUpdateDialog(this);
                dialog.setCancelable(false);
                updateDialog = dialog;
                dialog.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BHUtils.startGooglePlayStore(BaseActivity.this, updateJson.url);
                    }
                });
                dialog.showDialog(updateJson.log, updateJson.ver);
                // Only the dismiss listener clears isDialogShow, which blocks further update
                // events until the dialog closes.
                isDialogShow = true;
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        isDialogShow = false;
                    }
                });
            } else {
                final BHUpdateDialog dialog = new BHUpdateDialog(this);
                dialog.setCancelable(true);
                updateDialog = dialog;
                dialog.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BHUtils.startGooglePlayStore(BaseActivity.this, updateJson.url);
                    }
                });
                dialog.showDialog(updateJson.log, updateJson.ver);
                isDialogShow = true;
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        isDialogShow = false;
                    }
                });
                // Marks the key equal to ver as true, so a later UpdateEvent with the same ver
                // skips the optional dialog.
                AppInstances.getCommonPreference().edit().putBoolean(updateJson.ver, true).apply();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showBonusDialog(final ShowBonusDialogEvent event) {
        // Only type 2 events open the dialog; a dialog already showing is dismissed and rebuilt
        // from the new event.
        if (event.type == 2) {
            if (dailyBonusDialog != null && dailyBonusDialog.isShowing()) {
                dailyBonusDialog.dismiss();
            }

            // Dialog width is the screen width minus 32dp; for example, if dpToPx(32) is 96 on a
            // 1080px-wide screen, the width is 984px.
            final int wh = UIUtils.getScreenWidth() - UIUtils.dpToPx(32);

            View dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_daily_bonus, null);

            dailyBonusDialog = new AlertDialog.Builder(this).create();
            dailyBonusDialog.setView(dialogLayout);
            dailyBonusDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dailyBonusDialog.setCanceledOnTouchOutside(true);
            // Consumes every key, including back, so the dialog closes only through the close
            // icon, the image or a touch outside it.
            dailyBonusDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });

            final View iv_close = dialogLayout.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReportManager.getInstance().reportEvent("ClickCloseDailyBonusAd");
                    dailyBonusDialog.dismiss();
                }
            });

            final ImageView iv_img = (ImageView) dialogLayout.findViewById(R.id.iv_img);

            if (event.file != null) {
                // Without a file, the image view keeps whatever its layout defines.
                iv_img.setImageBitmap(BitmapFactory.decodeFile(event.file.getPath()));
            }

            // Bottom padding is 10% of the screen height, for example 192px on a 1920px-tall
            // screen.
            int padding = (int) (UIUtils.getScreenHeight() * .1);
            dialogLayout.setPadding(0, 0, 0, padding);


            iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReportManager.getInstance().reportEvent("ClickDailyBonusAd");
                    // A non-empty scheme is parsed as a Uri and handled in the app before the
                    // dialog closes.
                    if (!TextUtils.isEmpty(event.scheme)) {
                        Uri uri = Uri.parse(event.scheme);
                        OpenActivityUtils.handleUri(BaseActivity.this, uri, false);
                    }
                    dailyBonusDialog.dismiss();
                }
            });


            // The window size is set after show() because the dialog window's layout is applied
            // when it is shown and would override an earlier setLayout.
            if (!dailyBonusDialog.isShowing()) {
                dailyBonusDialog.show();
                dailyBonusDialog.getWindow().setLayout(wh, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

        }
    }


    /**
     * Subclasses override this to opt out; useSwipeBack also requires API 21.
     */
    public boolean enableSwipeBack() {
        return true;
    }

    //是否启用更改statusBar颜色
    protected boolean enableStatusBarColor() {
        return true;
    }

    public final boolean useSwipeBack() {
        // Final so that create, post-create and destroy all check the same condition.
        return enableSwipeBack() && Build.VERSION.SDK_INT >= 21; // 兼容API低于21版本
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (useSwipeBack()) {
            SwipeBackHelper.onPostCreate(this);
        }
    }

    /**
     * Hook run after setContentView and before view binding; returning false finishes the
     * activity.
     */
    protected boolean initData(Bundle savedInstanceState){
        return true;
    }

    @Override protected void onResume() {
        super.onResume();
        isResume = true;
    }

    @Override protected void onPause() {
        super.onPause();
        isResume = false;
    }

    @Override protected void onStop() {
        super.onStop();
        isResume = false;
    }

    /**
     * 当点击后退按钮的时候，可以在这个回调里面弹一个dialog
     * 返回true表示已经处理了back操作
     * 返回false表示可以继续back操作
     */
    protected boolean dismissDialogIfNeeded() {
        Activity activity = getParent();
        if (activity instanceof MainActivity) {
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back is handled in this order: a subclass dialog first, then a MainActivity parent when
        // hosted inside one, then the fragment back stack, and the default back behaviour last.
        if (!dismissDialogIfNeeded()){
            Activity parent = getParent();
            if (parent instanceof MainActivity) {
                parent.onBackPressed();
            } else {
                // With exactly one back stack entry, the activity finishes rather than popping to
                // an empty host.
                if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                    finish();
                } else {
                    if (!isFinishing()) {
                        try {
                            getSupportFragmentManager().popBackStack();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    try {
                        // With no back stack entries, back falls through to the default behaviour;
                        // exceptions from it are ignored.
                        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                            super.onBackPressed();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared first so that events arriving during teardown show nothing.
        isResume = false;
        // Dialogs are dismissed before super.onDestroy so their windows don't outlive the
        // activity.
        if (dailyBonusDialog != null && dailyBonusDialog.isShowing()) {
            dailyBonusDialog.dismiss();
        }
        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog = null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (useSwipeBack()) {
                SwipeBackHelper.onDestroy(this);
            }
        }
        try {
            // Detaches the list rows of the BHRefreshLayout with id refreshlayout when the layout
            // has one; a failed cast or a missing layout manager is ignored.
            BHRefreshLayout refreshLayout = (BHRefreshLayout) findViewById(R.id.refreshlayout);
            if (refreshLayout!=null)
                refreshLayout.getRecyclerView().getLayoutManager().removeAllViews();
        } catch (Exception e) {

        }
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Receives EmptyEvent on the posting thread and does nothing with it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void emptyEvent(EmptyEvent event) {

    }

    @Override
    protected void attachBaseContext(Context base) {
        // The locale must be applied here, before the activity's resources are created from the
        // base context.
        Context context = languageWork(base);
        super.attachBaseContext(context);
    }

    private Context languageWork(Context context){
        // Before API 26 the base context is used unchanged.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return updateResources(context);
        } else {
            return context;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private Context updateResources(Context context) {
        Resources resources = context.getResources();
        Locale locale = LanguageUtil.getLocale(context);
        // When LanguageUtil returns no locale, the context is returned unchanged.
        if (locale != null){
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            configuration.setLocales(new LocaleList(locale));
            context = context.createConfigurationContext(configuration);
        }
        return context;
    }
}
