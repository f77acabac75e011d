/*
 * Hosts the app's main tab screen. A five-slot tab bar maps onto four fragments that are added
 * once and switched with show/hide transactions, and the middle slot has no label or icon. A
 * self-reposting runnable polls a badge endpoint every minute to drive red dots on the Home and
 * Msg tabs, and the foreground/background callbacks start and stop that poll. Each config fetch
 * caches the result in preferences, publishes it through AppInstances and EventBus, and may start
 * background downloads of an open-ad image, a share image and a daily bonus image. It also
 * subscribes to push topics, re-sends the push token when the login state changes, and reports
 * session, config and CDN timings through ReportManager.
 */
package com.cyrimex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSON;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.cyrimex.android.AppController;
import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.config.BaseApi;
import com.cyrimex.android.api.config.BaseService;
import com.cyrimex.android.api.readmini.ReadMiniApi;
import com.cyrimex.android.common.Constants;
import com.cyrimex.android.event.ConfigRefreshJson;
import com.cyrimex.android.event.InsertPublishEvent;
import com.cyrimex.android.event.ShowBonusDialogEvent;
import com.cyrimex.android.event.TabIconRefreshEvent;
import com.cyrimex.android.event.UpdateEvent;
import com.cyrimex.android.json.EmptyJson;
import com.cyrimex.android.json.config.ConfigJson;
import com.cyrimex.android.json.config.DailyJson;
import com.cyrimex.android.json.config.OpenAdJson;
import com.cyrimex.android.json.config.UpdateJson;
import com.cyrimex.android.json.my.BadgeJson;
import com.cyrimex.android.manager.PathManager;
import com.cyrimex.android.ui.auth.LoginStateChangeEvent;
import com.cyrimex.android.ui.base.BaseActivity;
import com.cyrimex.android.ui.home.HomeFragment;
import com.cyrimex.android.ui.msg.MsgFragment;
import com.cyrimex.android.ui.my.MeFragment;
import com.cyrimex.android.ui.my.event.RefreshBadgeEvent;
import com.cyrimex.android.ui.my.event.RefreshRingEvent;
import com.cyrimex.android.ui.post.create.PostCreateManager;
import com.cyrimex.android.ui.post.event.ClearRedCircleEvent;
import com.cyrimex.android.ui.post.event.HomeRefreshEvent;
import com.cyrimex.android.ui.post.event.MsgRefreshEvent;
import com.cyrimex.android.ui.post.event.TagRefreshEvent;
import com.cyrimex.android.ui.tag.TagFragment;
import com.cyrimex.android.utils.AppInstances;
import com.cyrimex.android.utils.FileEx;
import com.cyrimex.android.utils.ForegroundCallbacks;
import com.cyrimex.android.utils.LogUtils;
import com.cyrimex.android.utils.OpenActivityUtils;
import com.cyrimex.android.utils.PostReadUtil;
import com.cyrimex.android.utils.ShareUtil;
import com.cyrimex.android.utils.SheetUtil;
import com.cyrimex.android.utils.StringUtil;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.utils.Util;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.WebImageView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    /**
     * Bound by ButterKnife from activity_main, so it is only usable after the base class has
     * inflated and bound the layout.
     */
    @BindView(R.id.tablayout)
    TabLayout tabLayout;

    @BindView(R.id.container)
    FrameLayout container;

    /**
     * Both extra keys are read once by dispatchIntent and then removed from the Intent, so a later
     * dispatch on the same Intent does not replay them.
     */
    public static final String INTENT_URI = "uri";
    public static final String INTENT_NOTIFY = "notify";

    /**
     * Tab labels by tab position (0 to 4); index 2 is the middle slot, left with an empty label,
     * and these positions differ from the mFragments indices from position 3 on.
     */
    private String[] tabsCommon = new String[]{"home", "discover", "", "msg", "Me"};

    /**
     * Tags for the four fragments, in mFragments order; onCreate uses them to find the fragments
     * the FragmentManager restored after recreation instead of adding new ones.
     */
    private String[] fragmentTags = new String[]{"home", "discover", "msg", "me"};
    /**
     * Icon selectors parallel to tabsCommon; the 0 at index 2 gives the middle slot no image.
     */
    private int[] imgs = new int[]{R.drawable.tab_selector_home, R.drawable.tab_selector_discover, 0, R.drawable.tab_selector_msg, R.drawable.tab_selector_me};

    /**
     * Wall-clock millis of the back press that showed the exit toast; 0 until the first press, so
     * the first press can only show the toast.
     */
    private long lastBackPress = 0;
    /**
     * Holds home, tag, msg and me in that order; showFragment converts a tab position into an
     * index here.
     */
    private Fragment[] mFragments = new Fragment[4];

    /**
     * Latest badge counters, replaced by fetchBadge and refreshRing and partly zeroed by
     * clearRedCircle and loginStateChange; null until the first successful fetch or event.
     */
    public BadgeJson badgeJson;
    private BaseApi baseApi;
    private ReadMiniApi readMiniApi;

    // 红圈显示
    private View homeCircle;
    /**
     * Dot views captured in initTabs from tabs 0 and 3; code that toggles them assumes initTabs
     * has already run.
     */
    private View msgCircle;

    /**
     * Set when the double back press exits, so onDestroy and onBecameBackground do not upload the
     * session duration a second time.
     */
    private boolean isPressTwoBack;

    /**
     * NEW_TASK plus CLEAR_TASK starts this activity in a fresh task with every other activity of
     * that task removed.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Same launch as open(Context), plus a URI string that dispatchIntent passes to
     * OpenActivityUtils.handleUri.
     */
    public static void open(Context context, String uri) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(INTENT_URI, uri);
        context.startActivity(intent);
    }

    /**
     * Same launch, carrying a notification payload string that dispatchIntent passes to
     * OpenActivityUtils.openActivity.
     */
    public static void notifyOpen(Context context, String notify) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(INTENT_NOTIFY, notify);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first so the shared label strings in Constants exist before any tab or fragment
        // code reads them.
        initConstant();

        // Topic subscriptions happen only when a token is already available; with an empty or null
        // token this launch subscribes to nothing.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        LogUtils.d("firebaseToken", "Refreshed token: " + refreshedToken);
        if (!TextUtils.isEmpty(refreshedToken)) {
            // 父 topic 不能有空格
            FirebaseMessaging.getInstance().subscribeToTopic("news");
            FirebaseMessaging.getInstance().subscribeToTopic("Android");
            // One topic per installed version name, taken from the application context.
            FirebaseMessaging.getInstance().subscribeToTopic(Util.getAppVersionName(AppController.getInstance()));
            // Spaces are stripped from the language and country codes, and any exception from
            // these two subscriptions is swallowed so startup goes on.
            try {
                FirebaseMessaging.getInstance().subscribeToTopic(Locale.getDefault().getLanguage().replace(" ", ""));
                FirebaseMessaging.getInstance().subscribeToTopic(Locale.getDefault().getCountry().replace(" ", ""));
            } catch (Exception e) {
                // Do Nothing
            }
        }

        // Tabs must exist before the fragment code below, because setTab reads their custom views
        // and fetchBadge later toggles the dot views captured here.
        initTabs();
        // After recreation the FragmentManager has already re-added the fragments, so they are
        // looked up by tag; adding them again would stack duplicates in the container.
        if (savedInstanceState != null) {
            mFragments[0] = getSupportFragmentManager().findFragmentByTag(fragmentTags[0]);
            mFragments[1] = getSupportFragmentManager().findFragmentByTag(fragmentTags[1]);
            mFragments[2] = getSupportFragmentManager().findFragmentByTag(fragmentTags[2]);
            mFragments[3] = getSupportFragmentManager().findFragmentByTag(fragmentTags[3]);
            // Recreation always returns to Home rather than restoring the tab that was selected
            // before.
            showFragment(0);
            setTab(0);
        } else {
            initFragments();
        }
        // Extras are handled only on a fresh create; a recreated activity skips them.
        if (savedInstanceState == null) {
            dispatchIntent();
        }
        // fetchBadge also creates a BaseApi lazily, so a poll that runs before this line still
        // works.
        baseApi = new BaseApi();

        // Starts the minute-based badge poll right after the first fetch.
        initBadge();
    }

    /**
     * Copies localized strings into static fields of Constants and ToastUtil so code without a
     * Context can use them; they follow the locale in effect at this create.
     */
    private void initConstant() {
        Constants.kTextCopy = getResources().getString(R.string.copy);
        Constants.kTextDelete = getResources().getString(R.string.delete);
        Constants.kTextReport = getResources().getString(R.string.report);
        Constants.kTextCollect = getResources().getString(R.string.save);
        Constants.kTextCollectCancel = getResources().getString(R.string.remove_post);
        Constants.kTextRec = getResources().getString(R.string.good);
        Constants.kTextReply = getResources().getString(R.string.reply);
        Constants.kTextShare = getResources().getString(R.string.share);
        Constants.kTextTop = getResources().getString(R.string.pin_top);
        Constants.kTextTopCancel = getResources().getString(R.string.unpin);
        Constants.kTextRetweet = getResources().getString(R.string.repost);
        Constants.kTextPostCreatePost = getResources().getString(R.string.image);
        Constants.kTextPostCreateLink = getResources().getString(R.string.link);
        Constants.kTextPostCreateText = getResources().getString(R.string.text);
        Constants.kTextPostCreateVideo = getResources().getString(R.string.video);
        Constants.kTextPostCreateVote = getResources().getString(R.string.vote);
        Constants.kTextCommentSortNew = getResources().getString(R.string.new_str);
        Constants.kTextCommentSortHot = getResources().getString(R.string.hot);
        ToastUtil.ERROR_STRING = getResources().getString(R.string.net_error);
    }

    /**
     * Sets the selected states on the custom view by hand, because select() on a tab that is
     * already selected goes to onTabReselected instead of onTabSelected, which would leave these
     * views untouched.
     */
    private void setTab(int index) {
        tabLayout.getTabAt(index).getCustomView().findViewById(R.id.fl_iv).setSelected(false);
        tabLayout.getTabAt(index).getCustomView().findViewById(R.id.tv_text).setSelected(true);
        tabLayout.getTabAt(index).getCustomView().findViewById(R.id.iv_tab).setSelected(true);
        tabLayout.getTabAt(index).select();
    }

    /**
     * Fetches once immediately, then queues the repeating runnable one interval later.
     */
    private void initBadge() {

        fetchBadge();

        container.postDelayed(runnable, badgeRefreshTime);
    }


    /**
     * Poll interval in milliseconds: 60 * 1000 = 60,000, one minute.
     */
    private int badgeRefreshTime = 60 * 1000;

    /**
     * Each run fetches and then reposts itself on the container's handler (main thread), forming a
     * chain that runs until removeCallbacks in onBecameBackground or onDestroy.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            fetchBadge();
            container.postDelayed(runnable, badgeRefreshTime);
        }
    };


    /**
     * Sends the stored last-seen post and flash timestamps, in seconds; a missing key defaults to
     * the current time in seconds, e.g. now 1,700,000,000,123 ms gives 1,700,000,000.
     */
    private void fetchBadge() {
        long last_post, last_flash;
        last_post = AppInstances.getCommonPreference().getLong("key_last_post", System.currentTimeMillis() / 1000);
        last_flash = AppInstances.getCommonPreference().getLong("key_last_flash", System.currentTimeMillis() / 1000);
        if (baseApi == null) {
            baseApi = new BaseApi();
        }
        // Results are delivered on the main thread because onNext touches views; errors are
        // ignored, so the dots keep their previous state.
        baseApi.badge(last_post, last_flash).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BadgeJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BadgeJson json) {
                        // Stores wallet_changed under key_me_count before posting
                        // RefreshBadgeEvent, so subscribers reading that key see the new value.
                        AppInstances.getCommonPreference().edit().putInt("key_me_count", json.wallet_changed).apply();
                        EventBus.getDefault().post(new RefreshBadgeEvent());
                        badgeJson = json;
                        // The instanceof test also rejects a null slot, which can happen if a tag
                        // lookup after recreation found nothing.
                        if (mFragments[2] instanceof MsgFragment) {
                            MsgFragment fragment = (MsgFragment) mFragments[2];
                            fragment.setBadge(json);
                        }

                        // The Msg dot is shown when likes, comments and notices sum above zero,
                        // e.g. 0 + 2 + 0 = 2 shows it; INVISIBLE keeps its layout space when
                        // hidden.
                        if (json.new_likes_to_me + json.new_cmt_to_me + json.new_notices_to_me > 0) {
                            msgCircle.setVisibility(View.VISIBLE);
                        } else {
                            msgCircle.setVisibility(View.INVISIBLE);
                        }
                        setRing(json);
                    }
                });
    }

    /**
     * Decides from the badgeJson field, which onNext has just replaced: new_flows_to_me above zero
     * shows the Home badge, anything else hides it; nothing happens while badgeJson is null.
     */
    private void setRing(BadgeJson json) {
        if (badgeJson != null) {
            if (badgeJson.new_flows_to_me > 0) {
                if (mFragments[0] instanceof HomeFragment) {
                    HomeFragment homeFragment = (HomeFragment) mFragments[0];
                    homeFragment.showBadge();
                }
            } else if (mFragments[0] instanceof HomeFragment) {
                HomeFragment homeFragment = (HomeFragment) mFragments[0];
                homeFragment.hideBadge();
            }
        }
    }

    /**
     * Lets other screens push a badge snapshot; only the Msg dot is recomputed here, the Home
     * badge is left as it is, and a null snapshot is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRing(RefreshRingEvent event) {
        if (event.badgeJson != null) {
            badgeJson = event.badgeJson;
            if (badgeJson.new_likes_to_me + badgeJson.new_cmt_to_me + badgeJson.new_notices_to_me > 0) {
                msgCircle.setVisibility(View.VISIBLE);
            } else {
                msgCircle.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Swipe-to-go-back is turned off for this root screen.
     */
    @Override
    public boolean enableSwipeBack() {
        return false;
    }

    /**
     * Tapping the fl_iv view opens the create-post sheet.
     */
    @OnClick(R.id.fl_iv)
    public void onClick(View view) {
        SheetUtil.showCreatePost(this);
    }

    /**
     * setIntent must come first so dispatchIntent reads the new Intent's extras rather than those
     * of the launch Intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        dispatchIntent();
    }

    /**
     * Handles the URI extra and then the notification extra; both can be present and both run, and
     * each is removed before it is acted on.
     */
    private void dispatchIntent() {
        String uriString = getIntent().getStringExtra(INTENT_URI);
        if (!TextUtils.isEmpty(uriString)) {
            getIntent().removeExtra(INTENT_URI);
            Uri uri = Uri.parse(uriString);
            OpenActivityUtils.handleUri(this, uri, true);
        }

        String json = getIntent().getStringExtra(INTENT_NOTIFY);
        if (!TextUtils.isEmpty(json)) {
            getIntent().removeExtra(INTENT_NOTIFY);
            OpenActivityUtils.openActivity(this, json, true, false);
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        // Starts the session timer that uploadRecSessionDuration later ends.
        ReportManager.getInstance().trackTimerBegin("RecSessionDuration");
        // Reads the update section of the cached config, which assumes AppInstances.configJson is
        // already set, and posts it 200 ms later through the container's handler.
        UpdateJson json = AppInstances.configJson.update;
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new UpdateEvent(json));
            }
        }, 200);
        initData();
        // Each return to foreground refetches the config, may retest the CDN, and restarts the
        // session timer and badge poll; each move to background ends the session unless the app is
        // leaving by double back, and stops the poll.
        ForegroundCallbacks.get().addListener(
                new ForegroundCallbacks.Listener() {
                    @Override
                    public void onBecameForeground() {
                        initData();
                        ReportManager.getInstance().trackTimerBegin("RecSessionDuration");

                        if (container != null) {
                            // Removing before posting keeps a single pending runnable; without it
                            // every return to foreground would start another polling chain.
                            container.removeCallbacks(runnable);
                            container.postDelayed(runnable, badgeRefreshTime);
                        }
                    }

                    @Override
                    public void onBecameBackground() {
                        if (!isPressTwoBack) {
                            uploadRecSessionDuration();
                        }

                        if (container != null) {
                            container.removeCallbacks(runnable);
                        }
                    }
                }
        );
    }

    /**
     * Ends the RecSessionDuration timer with the current user id attached; it relies on
     * AccountManager returning a non-null account.
     */
    private void uploadRecSessionDuration() {
        try {
            JSONObject object = new JSONObject();
            object.put("uid", AccountManager.getInstance().getAccount().getUserId());
            ReportManager.getInstance().trackTimerEnd("RecSessionDuration", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by initViews and the foreground callback, so the config is refetched on every return
     * to foreground.
     */
    private void initData() {
        fetchConfig();

        testCDN();
    }


    /**
     * Times the config request and reports it with success 1 on data and 0 on error.
     */
    private void fetchConfig() {

        ReportManager.getInstance().trackTimerBegin("ConfigRequestDuration");
        HttpEngine.getInstance().create(BaseService.class).config().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ConfigJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("success", 0);
                        } catch (JSONException e1) {
                        }
                        ReportManager.getInstance().trackTimerEnd("ConfigRequestDuration", object);
                    }

                    @Override
                    public void onNext(final ConfigJson configJson) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("success", 1);
                        } catch (JSONException e) {
                        }
                        ReportManager.getInstance().trackTimerEnd("ConfigRequestDuration", object);
                        // The serialized config is cached under key_config before the global value
                        // and event are updated, so readers of the preference and of AppInstances
                        // agree.
                        AppInstances.getCommonPreference().edit().putString("key_config", JSON.toJSONString(configJson)).apply();
                        AppInstances.configJson = configJson;
                        EventBus.getDefault().post(new ConfigRefreshJson(configJson));
                        // UpdateEvent carries the fresh update section and is posted 300 ms later
                        // through the container's handler.
                        container.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new UpdateEvent(configJson.update));
                            }
                        }, 300);
                        downloadOpenAd(configJson.open_ad);
                        ShareUtil.downloadImage(configJson.share_image, null);
                        // The daily bonus image is downloaded only when mission_box is on, the app
                        // is not in review, and a toast with a non-empty image URL is present.
                        if (configJson.mission_box) {
                            if (!configJson.android_in_review) {
                                if (configJson.daily_open_toast != null) {
                                    if (!TextUtils.isEmpty(configJson.daily_open_toast.img)) {
                                        downloadDailyImg(configJson.daily_open_toast);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Runs at most once per 86,400,000 ms (24 * 60 * 60 * 1000, one day); the timestamp is saved
     * before the request, so a failed attempt also waits a full day.
     */
    private void testCDN() {
        long time = AppInstances.getCommonPreference().getLong("key_test_cdn_time", 0);
        if (System.currentTimeMillis() - time >= 86400000L) {
            AppInstances.getCommonPreference().edit().putLong("key_test_cdn_time", System.currentTimeMillis()).apply();

            ReportManager.getInstance().trackTimerBegin("CDNRequestDuration");
            // The test image is written to logo.png in the image directory, replacing any earlier
            // copy since the stream is opened without append.
            String path = PathManager.instance().imgDir() + "logo.png";

            // The work runs on the io scheduler and has no observeOn, so the result callbacks also
            // run on that thread; they only report timing.
            Observable.unsafeCreate(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    int BUF_SIZE = 16384;
                    InputStream is = null;
                    byte[] buffer = new byte[BUF_SIZE];
                    int len = 0;
                    FileOutputStream fos = null;
                    File file = new File(path);
                    String testUrl = "http://cdn.media-test.example/yy/beabad6acf0b7b2dc2a6a01e413477c6.png";
                    Request request = new Request.Builder().url(testUrl).build();
                    final OkHttpClient okHttpClient = new OkHttpClient();
                    try {
                        Response response = okHttpClient.newCall(request).execute();
                        if (!response.isSuccessful()) {
                            response.body().close();
                            subscriber.onError(new Exception());
                        }
                        if (response != null) {
                            if (response.isSuccessful()) {
                                response.body().contentLength();
                                fos = new FileOutputStream(file);
                                is = response.body().byteStream();
                                // Copies the body in 16,384-byte (16 KB) chunks until read returns
                                // -1 at end of stream.
                                while ((len = is.read(buffer)) != -1) {
                                    fos.write(buffer, 0, len);
                                }
                                if (fos != null) {
                                    // sync forces the bytes to storage before the stream is
                                    // closed.
                                    fos.getFD().sync();
                                    fos.close();
                                }
                                if (is != null) {
                                    is.close();
                                }
                                // Success is signalled by one onNext; onCompleted is not called,
                                // and the subscriber reports timing only from onNext or onError.
                                subscriber.onNext(new Object());
                                return;
                            }
                        }
                    } catch (IOException e) {
                        subscriber.onError(e);
                    } finally {
                        // Closes both streams on the exception path as well, where the explicit
                        // closes above were skipped.
                        FileEx.closeQuietly(fos);
                        FileEx.closeQuietly(is);
                    }
                }
            }).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("success", 0);
                    } catch (JSONException e1) {
                    }
                    ReportManager.getInstance().trackTimerEnd("CDNRequestDuration", object);
                }

                @Override
                public void onNext(Object o) {

                    JSONObject object1 = new JSONObject();
                    try {
                        object1.put("success", 1);
                    } catch (JSONException e) {
                    }
                    ReportManager.getInstance().trackTimerEnd("CDNRequestDuration", object1);
                }
            });
        }
    }

    /**
     * Only index 0 is handled: the Home badge is hidden and new_flows_to_me is zeroed in the
     * cached badge until the next fetch replaces it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearRedCircle(ClearRedCircleEvent event) {
        if (event.index == 0) {
            if (mFragments[0] instanceof HomeFragment) {
                HomeFragment homeFragment = (HomeFragment) mFragments[0];
                homeFragment.hideBadge();
            }

            if (badgeJson != null) {
                badgeJson.new_flows_to_me = 0;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBadge(RefreshBadgeEvent event) {
        AppInstances.getCommonPreference().getInt("key_me_count", 0);
    }

    /**
     * A guest gets the Msg counters zeroed and both dots hidden, but only when a badge snapshot
     * exists; a signed-in user triggers a fresh fetch, and the push token is re-sent in both
     * cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStateChange(LoginStateChangeEvent event) {
        if (AccountManager.getInstance().getAccount().isGuest()) {
            if (badgeJson != null) {
                badgeJson.new_likes_to_me = 0;
                badgeJson.new_cmt_to_me = 0;
                badgeJson.new_notices_to_me = 0;
                msgCircle.setVisibility(View.INVISIBLE);
                if (badgeJson.new_rec_post > 0) {
                    homeCircle.setVisibility(View.GONE);
                } else {
                    homeCircle.setVisibility(View.GONE);
                }
            }
        } else {
            fetchBadge();
        }

        updatePushId();
    }

    /**
     * Posts the current token as push_id in a JSON body; nothing is sent without a token, and the
     * result and errors are ignored.
     */
    private void updatePushId() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        if (!TextUtils.isEmpty(refreshedToken)) {
            com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
            object.put("push_id", refreshedToken);
            HttpEngine.getInstance().create(BaseService.class).pushId(object).subscribe(new Subscriber<EmptyJson>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(EmptyJson emptyJson) {

                }
            });
        }
    }

    /**
     * Switches the Home tab icon between the refresh drawable and its normal selector from
     * imgs[0].
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHomeTabIcon(TabIconRefreshEvent event) {
        if (event != null) {
            ImageView iv = (ImageView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.iv_tab);
            if (event.isNeedRefresh) {
                iv.setImageResource(R.drawable.tab_selector_home_refresh);
            } else {
                iv.setImageResource(imgs[0]);
            }
        }
    }

    /**
     * A publish event whose task has an empty tid moves the user to Home when another tab is
     * selected; a non-empty tid leaves the current tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void insertPublish(InsertPublishEvent event) {
        if (tabLayout.getSelectedTabPosition() != 0) {
            if (TextUtils.isEmpty(event.task.tid)) {
                showFragment(0);
                setTab(0);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Adds each fragment with its tag, hides all four, then shows Home; the transactions run in
     * commit order, and commitAllowingStateLoss avoids an exception if state was already saved.
     */
    private void initFragments() {
        mFragments[0] = HomeFragment.newInstance();
        mFragments[1] = TagFragment.newInstance();
        mFragments[2] = MsgFragment.newInstance();
        mFragments[3] = MeFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.container, mFragments[0], fragmentTags[0]).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().add(R.id.container, mFragments[1], fragmentTags[1]).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().add(R.id.container, mFragments[2], fragmentTags[2]).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().add(R.id.container, mFragments[3], fragmentTags[3]).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction()
                .hide(mFragments[0])
                .hide(mFragments[1])
                .hide(mFragments[2])
                .hide(mFragments[3]).commitAllowingStateLoss();
        showFragment(0);
        setTab(0);
    }

    /**
     * The listener is attached only after all tabs are added, so the tab TabLayout selects
     * automatically on the first addTab does not call onTabSelected.
     */
    private void initTabs() {
        AppInstances.getCommonPreference().getInt("key_me_count", 0);
        String[] tabs = tabsCommon;
        for (int i = 0; i < tabs.length; i++) {
            // Each slot gets its own inflated tab_item view; only slots 0 and 3 keep a reference
            // to their view_circle dot.
            View tabView = LayoutInflater.from(this).inflate(R.layout.tab_item, tabLayout, false);
            TextView tv_text = (TextView) tabView.findViewById(R.id.tv_text);
            ImageView iv_tab = (ImageView) tabView.findViewById(R.id.iv_tab);
            tv_text.setText(tabs[i]);
            iv_tab.setImageResource(imgs[i]);
            if (i == 0) {
                homeCircle = tabView.findViewById(R.id.view_circle);
            }
            if (i == 3) {
                msgCircle = tabView.findViewById(R.id.view_circle);
            }
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabView));
        }
        tabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Marks the tab's views as selected and then shows the fragment mapped to its position.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        tab.getCustomView().findViewById(R.id.fl_iv).setSelected(false);
        TextView textView = tab.getCustomView().findViewById(R.id.tv_text);
        textView.setSelected(true);
        ImageView imageView = tab.getCustomView().findViewById(R.id.iv_tab);
        imageView.setSelected(true);
        onTabSelect(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextView textView = tab.getCustomView().findViewById(R.id.tv_text);
        textView.setSelected(false);
        ImageView imageView = tab.getCustomView().findViewById(R.id.iv_tab);
        imageView.setSelected(false);
        View flIv = tab.getCustomView().findViewById(R.id.fl_iv);
        flIv.setSelected(false);
    }

    /**
     * Reselecting Home, Discover or Msg posts that tab's refresh event; the middle slot and Me
     * post nothing.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
            EventBus.getDefault().post(new HomeRefreshEvent());
        }
        if (tab.getPosition() == 1) {
            EventBus.getDefault().post(new TagRefreshEvent());
        }
        if (tab.getPosition() == 3) {
            EventBus.getDefault().post(new MsgRefreshEvent());
        }
    }

    /**
     * On a failed image load the Me tab falls back to its default icon; a successful load changes
     * nothing.
     */
    private WebImageView.OnLoadListener meTabIconLoadListener = new WebImageView.OnLoadListener() {
        @Override
        public void onSuccess(WebImageView imageView, int width, int height) {
        }

        @Override
        public void onFailure(WebImageView imageView, Throwable throwable) {
            resetMeTabIconDefault(imageView);
        }
    };

    /**
     * Uses the last tab, tabsCommon.length - 1 = 4, which is Me, and restores a 25 dp square icon
     * with its default selector.
     */
    private void resetMeTabIconDefault(ImageView imageView) {
        tabLayout.getTabAt(tabsCommon.length - 1).getCustomView().findViewById(R.id.fl_iv).setSelected(false);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = UIUtils.dpToPx(25);
        layoutParams.height = UIUtils.dpToPx(25);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(imgs[tabsCommon.length - 1]);
    }

    /**
     * Selecting the Msg tab (position 3) also fetches badges at once instead of waiting for the
     * next poll.
     */
    private void onTabSelect(int position) {
        showFragment(position);
        if (position == 3) {
            fetchBadge();
        }
    }

    /**
     * Maps a tab position to a fragment index: 0 to 0, 1 to 1, the middle slot 2 to Home 0, 3 to 2
     * and 4 to 3; then shows that fragment and hides the other three, one transaction each.
     */
    private void showFragment(int position) {
        if (position == 2) {
            position = 0;
        }
        if (position > 2) {
            position--;
        }
        for (int i = 0; i < mFragments.length; i++) {
            if (position == i) {
                getSupportFragmentManager().beginTransaction().show(mFragments[i]).commitAllowingStateLoss();
            } else {
                getSupportFragmentManager().beginTransaction().hide(mFragments[i]).commitAllowingStateLoss();
            }
        }
    }


    /**
     * The cache name is the MD5 hex of the URL plus the text from its last dot, e.g. a URL ending
     * in b.png gives suffix .png; the URL must contain a dot, or substring(-1) throws.
     */
    private void downloadDailyImg(final DailyJson daily_open_toast) {

        String url = daily_open_toast.img;
        String suffix = url.substring(url.lastIndexOf("."));
        final String path = PathManager.instance().getSavePicDir() + StringUtil.toMD5Hex(url) + suffix;

        final File file = new File(path);
        // An existing file is treated as complete and the bonus dialog event (type 2) is posted at
        // once, without downloading again.
        if (file.exists()) {
            EventBus.getDefault().post(new ShowBonusDialogEvent(2, file, daily_open_toast.scheme));
        } else {
            Observable.unsafeCreate(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    InputStream is = null;
                    byte[] buffer = new byte[16384];
                    int len = 0;
                    FileOutputStream fos = null;
                    Request request = new Request.Builder().url(url).build();
                    final OkHttpClient okHttpClient = new OkHttpClient();
                    try {
                        Response response = okHttpClient.newCall(request).execute();
                        if (!response.isSuccessful()) {
                            response.body().close();
                            subscriber.onError(new Exception());
                        }
                        if (response != null) {
                            if (response.isSuccessful()) {
                                // The file does not exist on this path, so opening in append mode
                                // starts from an empty file.
                                fos = new FileOutputStream(file, true);
                                is = response.body().byteStream();
                                while ((len = is.read(buffer)) != -1) {
                                    fos.write(buffer, 0, len);
                                }

                                if (fos != null) {
                                    fos.getFD().sync();
                                    fos.close();
                                }
                                if (is != null) {
                                    is.close();
                                }
                                subscriber.onNext(new Object());
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    } finally {
                        FileEx.closeQuietly(fos);
                        FileEx.closeQuietly(is);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Deleting on error keeps a partial file from passing the exists check on the
                    // next config fetch.
                    file.delete();
                }

                @Override
                public void onNext(Object o) {
                    EventBus.getDefault().post(new ShowBonusDialogEvent(2, file, daily_open_toast.scheme));
                }
            });
        }
    }

    /**
     * Needs both image URLs, and the current time in seconds must lie within start_ts to end_ts
     * inclusive, or nothing is downloaded.
     */
    private void downloadOpenAd(final OpenAdJson openAd) {
        if (openAd == null || TextUtils.isEmpty(openAd.img_short) || TextUtils.isEmpty(openAd.img_long)) {
            return;
        }
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        if (currentTime < openAd.start_ts || currentTime > openAd.end_ts) {
            return;
        }
        String url = openAd.img_short;
        // Screens taller than 16:9 (about 1.7778) get the long image: 2340 x 1080 gives about 2.17
        // and picks img_long, while an exact 1920 x 1080 is not above the limit and keeps
        // img_short.
        if ((float) UIUtils.getScreenHeight() / UIUtils.getScreenWidth() > 1.7777778f) {
            url = openAd.img_long;
        }
        String suffix = url.substring(url.lastIndexOf("."));
        String path = PathManager.instance().getSavePicDir() + StringUtil.toMD5Hex(url) + suffix;
        final File file = new File(path);
        // A cached file is kept only if its length equals the stored key_open_ad_size; otherwise
        // it is deleted and downloaded again.
        if (file.exists()) {
            long imageSize = AppInstances.getCommonPreference().getLong("key_open_ad_size", 0);
            if (imageSize == file.length()) {
                return;
            } else {
                file.delete();
            }
        }

        final String finalUrl = url;
        Observable.unsafeCreate(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                InputStream is = null;
                byte[] buffer = new byte[16384];
                int len = 0;
                FileOutputStream fos = null;
                Request request = new Request.Builder().url(finalUrl).build();
                final OkHttpClient okHttpClient = new OkHttpClient();
                try {
                    Response response = okHttpClient.newCall(request).execute();
                    if (!response.isSuccessful()) {
                        response.body().close();
                        subscriber.onError(new Exception());
                    }
                    if (response != null) {
                        if (response.isSuccessful()) {
                            // The expected size is stored before the body is streamed; if the
                            // server sends no length, contentLength is -1, so the check in onNext
                            // deletes the file.
                            AppInstances.getCommonPreference().edit().putLong("key_open_ad_size", response.body().contentLength()).apply();
                            is = response.body().byteStream();
                            fos = new FileOutputStream(file, true);
                            while ((len = is.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                            }

                            if (fos != null) {
                                fos.getFD().sync();
                                fos.close();
                            }
                            if (is != null) {
                                is.close();
                            }
                            subscriber.onNext(new Object());
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    FileEx.closeQuietly(fos);
                    FileEx.closeQuietly(is);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                file.delete();
            }

            @Override
            public void onNext(Object o) {
                // After the download, a length that differs from the stored size means the file is
                // incomplete or unverifiable, so it is removed.
                long imageSize = AppInstances.getCommonPreference().getLong("key_open_ad_size", 0);
                if (imageSize != file.length()) {
                    file.delete();
                }
            }
        });
    }

    /**
     * Open dialogs are dismissed first; otherwise two presses within 3000 ms finish the activity,
     * and a slower press shows the exit toast and restarts the window, e.g. presses at 10,000 and
     * 12,500 ms exit.
     */
    @Override
    public void onBackPressed() {
        if (!dismissDialogIfNeeded()) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPress < 3000) {
                isPressTwoBack = true;
                // Uploads here and sets the flag so neither onDestroy nor the background callback
                // uploads the same session again.
                uploadRecSessionDuration();
                finish();
            } else {
                ToastUtil.show(getResources().getString(R.string.exit_string));
                lastBackPress = currentTime;
            }
            //返回退出的动画
            overridePendingTransition(0, R.anim.activity_out);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read-post cache is persisted whenever state is saved, not only on destroy.
        PostReadUtil.getInstance().saveCache();
    }

    @Override
    protected void onDestroy() {
        // Steps: report the session unless the exit path already did, stop the badge poll, persist
        // the read cache, release video players, then after super drop the foreground listeners
        // and cancel pending post-creation work.
        if (!isPressTwoBack) {
            uploadRecSessionDuration();
        }
        if (container != null) {
            container.removeCallbacks(runnable);
        }
        PostReadUtil.getInstance().saveCache();
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
        ForegroundCallbacks.get().clearListener();
        PostCreateManager.getInstance().cancelAll();
    }

}
