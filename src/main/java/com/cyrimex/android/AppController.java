/*
 * An Android Application subclass that, when the process starts, stores itself as a static
 * singleton and runs a fixed start-up sequence. That sequence sets up analytics, the native
 * loader, the HTTP and upload engines, Fresco, settings, the cached server config, the ad network,
 * the UI locale, autoplay and leak detection. It also serves per-process values that are computed
 * lazily and then cached: the distribution channel, the device ID, free external storage and the
 * market coin unit. Several of these are backed by the "common" SharedPreferences file.
 * Memory-pressure callbacks are forwarded to FrescoHelper.
 */
package com.cyrimex.android;

import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.xiaochuankeji.appbase.BaseApplication;
import cn.xiaochuankeji.appbase.network.HttpEngine;
import cn.xiaochuankeji.appbase.network.UploadEngine;
import cn.xiaochuankeji.soloader.SoLoader;

import com.alibaba.fastjson.JSON;
import com.facebook.FacebookSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.flurry.android.FlurryAgent;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.ServerHelper;
import com.cyrimex.android.common.fresco.FrescoHelper;
import com.cyrimex.android.common.uudid.UUDidHelper;
import com.cyrimex.android.json.config.ConfigJson;
import com.cyrimex.android.network.HttpRequestFilter;
import com.cyrimex.android.network.RequestErrorHandler;
import com.cyrimex.android.network.interceptor.ResponseInterceptor;
import com.cyrimex.android.utils.AppInstances;
import com.cyrimex.android.utils.AutoPlayManager;
import com.cyrimex.android.utils.ForegroundCallbacks;
import com.cyrimex.android.utils.LanguageUtil;
import com.cyrimex.android.utils.SettingManager;
import com.cyrimex.android.utils.UIUtils;
import com.meituan.android.walle.WalleChannelReader;
import com.squareup.leakcanary.LeakCanary;

import java.nio.charset.Charset;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.text.Charsets;

import okhttp3.OkHttpClient;

public class AppController extends BaseApplication {
    private static final String KEY_UPDATED_DEVICE_ID = "updated_device_id_v2";
    public static final Charset kDataCacheCharsetUTF8 = Charsets.UTF_8;
    final String SA_SERVER_URL = "http://report.example/sa?project=xproject";
    private static final String kCommonPreference = "common";
    private static AppController instance;
    private String _packageChannel;
    private String mDeviceID;
    private long mFreeSize;

    public AppController() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance must be assigned before init(), because init() itself calls getInstance()
        // to build Fresco's client.
        instance = this;
        init();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static AppController getInstance() {
        return instance;
    }

    public void init() {
        FacebookSdk.sdkInitialize(getApplicationContext());


        FlurryAgent.Builder builder = new FlurryAgent.Builder();
        builder.withLogEnabled(true)
                .withCaptureUncaughtExceptions(true) //未捕获的异常发送到flurry后台
                .withContinueSessionMillis(10 * 1000)
                .withLogLevel(Log.DEBUG)
                .build(this, "YOUR_FLURRY_API_KEY");

        SoLoader.initialize(this);
        // The base URL is the scheme and the server address joined with no separator. HttpEngine
        // and UploadEngine each receive a separately built client.
        HttpEngine.initialize(ServerHelper.getSCHEME() + ServerHelper.serverAddress(), buildHttpClient(), new HttpRequestFilter(), new RequestErrorHandler());
        UploadEngine.initialize(ServerHelper.getSCHEME() + ServerHelper.serverAddress(), buildHttpClient(), new HttpRequestFilter(), new RequestErrorHandler());
        FrescoHelper.initFresco(this, AppController.getInstance().buildHttpClient());
        UIUtils.initialize(this);

        ForegroundCallbacks.init(this);

        //初始化设置管理
        SettingManager.getInstance();

        initConfig();

        AudienceNetworkAds.initialize(this);

        initLanguage();

        AutoPlayManager.init();

        // memory leak detection
        if (!LeakCanary.isInAnalyzerProcess(this)) {
            LeakCanary.install(this);
        }
    }

    /**
     * Acts only when LanguageUtil has no stored locale. In that case the system default is adopted
     * if its language code is in LanguageUtil.LANGUAGES, and English is used otherwise. For
     * example, a default of "de_DE" is kept only if "de" is in that list.
     */
    private void initLanguage() {
        Locale locale = LanguageUtil.getLocale(this);
        if (locale == null) {
            if (LanguageUtil.LANGUAGES.contains(Locale.getDefault().getLanguage())) {
                LanguageUtil.setLocale(this, Locale.getDefault());
            } else {
                LanguageUtil.setLocale(this, LanguageUtil.LOCALE_ENGLISH);
            }
        }
    }

    /**
     * Restores the cached ConfigJson from "key_config". A missing or empty string, or a parse
     * result of null, leaves AppInstances.configJson as it was.
     */
    private void initConfig() {
        String str = AppInstances.getCommonPreference().getString("key_config", "");
        if (!TextUtils.isEmpty(str)) {
            ConfigJson config = JSON.parseObject(str, ConfigJson.class);
            if (config != null) {
                AppInstances.configJson = config;
            }
        }
    }

    /**
     * The channel is read once through WalleChannelReader and cached. Any exception or null result
     * becomes "none", which is cached too, so the read is never retried in this process.
     */
    public String packageChannel() {
        if (_packageChannel != null) {
            return _packageChannel;
        }

        try {
            _packageChannel = WalleChannelReader.getChannel(this.getAppContext());
        } catch (Exception e) {
        }
        if (null == _packageChannel) {
            _packageChannel = "none";
        }

        return _packageChannel;
    }

    /**
     * build network http client
     *
     * @return
     */
    public OkHttpClient buildHttpClient() {
        // Each call builds a new client. ResponseInterceptor is registered as an application
        // interceptor, so OkHttp runs it once per call rather than once per network hop.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();


        // add response interceptor
        builder.interceptors().add(new ResponseInterceptor());
        // set timeout
        builder.connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS);

        OkHttpClient httpClient = builder.build();
        return httpClient;
    }

    /**
     * Uses the same 10/15/15-second timeouts as buildHttpClient but has no ResponseInterceptor.
     */
    public OkHttpClient buildCommonHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();


        // set timeout
        builder.connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS);

        OkHttpClient httpClient = builder.build();
        return httpClient;
    }

    public SharedPreferences getCommonSharedPref() {
        // Mode 0 is MODE_PRIVATE. The same "common" file holds the device-ID override and
        // AccountImpl's saved account.
        SharedPreferences spref = getSharedPreferences(kCommonPreference, 0);
        return spref;
    }


    /**
     * Lookup order is the in-memory field, then the override stored under KEY_UPDATED_DEVICE_ID,
     * then UUDidHelper.getDid. A getDid fallback is cached only in memory and never written to
     * preferences.
     */
    public String deviceID() {
        if (!TextUtils.isEmpty(mDeviceID)) {
            return mDeviceID;
        } else {

            mDeviceID = getCommonSharedPref().getString(KEY_UPDATED_DEVICE_ID, null);
            if (!TextUtils.isEmpty(mDeviceID)) {
                return mDeviceID;
            } else {
                mDeviceID = UUDidHelper.getDid(this);
                return mDeviceID;
            }
        }
    }

    public long freeSize() {
        if (mFreeSize != 0) {
            return mFreeSize;
        } else {
            // Integer division gives whole MiB, truncated. For example, 5,368,709,120 free bytes
            // becomes 5120. The first non-zero result is cached, so later calls return that figure
            // even if free space changes. A result of 0 is not cached and is recomputed on every
            // call.
            mFreeSize = Environment.getExternalStorageDirectory().getFreeSpace() / 1024 / 1024;
            return mFreeSize;
        }
    }

    /**
     * True only while an override ID persisted by updateDeviceID is present.
     */
    public boolean deviceIDUpdated() {
        SharedPreferences spref = getCommonSharedPref();
        String deviceID = spref.getString(KEY_UPDATED_DEVICE_ID, null);
        return !TextUtils.isEmpty(deviceID);
    }

    /**
     * didAction must be non-null because equals is called on it. Any value other than "did",
     * "uuid" or "remove" keeps the current mDeviceID and persists it again.
     */
    public void updateDeviceID(String didAction) {
        if (didAction.equals("did")) {
            mDeviceID = UUDidHelper.getDid(this);
        } else if (didAction.equals("uuid")) {
            mDeviceID = UUDidHelper.getUUDid(this);
        } else if (didAction.equals("remove")) {
            mDeviceID = null;
        }

        SharedPreferences sp = getCommonSharedPref();
        SharedPreferences.Editor editor = sp.edit();
        // An empty result, such as after "remove", deletes the stored override. The in-memory ID
        // then falls back to getDid, and deviceIDUpdated returns false from then on.
        if (TextUtils.isEmpty(mDeviceID)) {
            editor.remove(KEY_UPDATED_DEVICE_ID);
            mDeviceID = UUDidHelper.getDid(this);
        } else {
            editor.putString(KEY_UPDATED_DEVICE_ID, mDeviceID);
        }
        // apply() writes to disk asynchronously, and mDeviceID has already been updated before
        // this point.
        editor.apply();
    }

    private void initUmengConfig() {
    }

    /**
     * Opens one preference file per user, named "spref" plus the uid. For example, uid "42" gives
     * "spref42", and a null uid gives "sprefnull".
     */
    public static SharedPreferences getUserPreference() {
        String uid = AccountManager.getInstance().getId();
        SharedPreferences pref = getInstance().getSharedPreferences("spref" + uid, 0);
        return pref;
    }

    private String marketCoinUnit;

    /**
     * Loaded lazily from "key_setting_coin_unit" with "USD" as the default. An empty cached value
     * makes it re-read preferences on each call.
     */
    public String getMarketCoinUnit() {
        if (TextUtils.isEmpty(marketCoinUnit)) {
            marketCoinUnit = AppInstances.getCommonPreference().getString("key_setting_coin_unit", "USD");
        }
        return marketCoinUnit;
    }

    /**
     * Updates the cache and persists the value in one step.
     */
    public void setMarketCoinUnit(String marketCoinUnit) {
        this.marketCoinUnit = marketCoinUnit;
        AppInstances.getCommonPreference().edit().putString("key_setting_coin_unit", marketCoinUnit).apply();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes the trim level straight to FrescoHelper.
        FrescoHelper.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Low memory drops all of Fresco's in-memory caches.
        FrescoHelper.clearAllMemoryCaches();
    }
}
