package com.cyrimex.android;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.json.MemberJson;
import com.cyrimex.android.json.config.ConfigJson;
import com.cyrimex.android.manager.PathManager;
import com.cyrimex.android.socket.BHWebSocketClient;
import com.cyrimex.android.ui.post.create.PostCreateManager;
import com.cyrimex.android.ui.recommend.AdQueueManager;
import com.cyrimex.android.utils.AppInstances;
import com.cyrimex.android.utils.ForegroundCallbacks;
import com.cyrimex.android.utils.PostReadUtil;
import com.cyrimex.android.utils.SettingManager;
import com.cyrimex.android.utils.WebViewInstance;
import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.leakcanary.internal.LeakCanaryInternals;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import standin.StandinServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part that Robolectric leaves out, done before the app's own onCreate as the
 * platform does it: a device id, a Wi-Fi connection, a native library folder (SoLoader reads it)
 * and the manifest's Firebase init provider. Each test starts the app anew in the same JVM, as a new
 * process would: no leak watcher installed yet, no account read and no subscribers on the event bus.
 */
public class TestAppController extends AppController {
    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4e60");
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        File libs = new File(getFilesDir(), "lib");
        libs.mkdirs();
        getApplicationInfo().nativeLibraryDir = libs.getAbsolutePath();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.cyrimex.android.firebaseinitprovider");
        LeakCanaryInternals.installedRefWatcher = null;
        ReflectionHelpers.setStaticField(AccountManager.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        for (Class<?> singleton : new Class<?>[]{PostCreateManager.class, PostReadUtil.class, SettingManager.class,
                ForegroundCallbacks.class, PathManager.class, WebViewInstance.class}) {
            ReflectionHelpers.setStaticField(singleton, "sInstance", null);
        }
        ReflectionHelpers.setStaticField(AdQueueManager.class, "instance", null);
        ReflectionHelpers.setStaticField(BHWebSocketClient.class, "instance", null);
        ReflectionHelpers.setStaticField(AppInstances.class, "commonPreference", null);
        AppInstances.configJson = new ConfigJson();
        AppInstances.memberJson = new MemberJson();
        AppInstances.tagJson = null;
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        StandinServer.startSeeded();
        super.onCreate();
    }
}
