package com.cyrimex.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import android.support.design.widget.TabLayout;

import cn.xiaochuankeji.aop.permission.PermissionActivity;

import com.android.okhttp.HttpsHandler;
import com.cyrimex.android.ui.MainActivity;
import com.cyrimex.android.ui.SplashActivity;
import com.cyrimex.android.ui.auth.LoginActivity;
import com.cyrimex.android.utils.AppInstances;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.zhihu.matisse.ResultItem;

import org.json.JSONArray;
import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import standin.StandinServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the start and the tests: launching activities the way the system does (a
 * first start, a returning user's, the next screen, Back), other apps' answers (Google's and
 * Facebook's sign-in, the picker's, the crop's) and the pictures on the device, web pages and
 * their scripts' bridge calls, the stand-in backend's own state, time passing on the main
 * looper, screenshots and the views and texts on screen.
 */
public class AppHost {
    private static int pageCallbacks;

    /** Lets the main looper run and the clock move until the condition holds (io threads too). */
    public static void runUntil(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a while, as the app would run while the user looks. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        runUntil(() -> System.currentTimeMillis() > end, ms + 10_000);
    }

    /** Starts the activity that the given one asked the system for, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return launch(type, asked(from, type));
    }

    /**
     * Starts the activity that from asked for as the system does, where next does not: the intent
     * crosses a Parcel, so the new screen gets copies of the extras, not the asker's objects. The
     * controller lets the test take the screen through its life as the system would (Back, home).
     */
    public static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        Parcel parcel = Parcel.obtain();
        asked(from, type).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        delivered.setExtrasClassLoader(type.getClassLoader());
        return Robolectric.buildActivity(type, delivered).setup();
    }

    /** The intent of the next activity of that type that the given one started (those before it are passed over). */
    private static Intent asked(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError("no " + type.getSimpleName() + " started");
        }
        return intent;
    }

    /** The user leaves the screen with Back; once it finishes, the system stops and destroys it. */
    public static void back(ActivityController<? extends Activity> screen) {
        screen.get().onBackPressed();
        settle(300);
        if (screen.get().isFinishing()) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * The user answers the system's permission dialog (the activity's last start) with Allow: the
     * permissions are granted and the asking activity gets the answer.
     */
    public static void allowPermissions(Activity asking) {
        shadowOf(asking).getNextStartedActivity();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        shadowOf(asking.getApplication()).grantPermissions(request.requestedPermissions);
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
    }

    /** Starts the app as the launcher does: its MAIN/LAUNCHER activity. */
    public static SplashActivity launchFromLauncher() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        return launch(SplashActivity.class, intent);
    }

    /**
     * The app's start: the launcher starts the splash, the user allows what it asks, the main
     * screen shows and gets the remote config.
     */
    public static MainActivity startMain() {
        SplashActivity splash = launchFromLauncher();
        allowPermissions(next(splash, PermissionActivity.class));
        runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 30_000);
        MainActivity main = next(splash, MainActivity.class);
        // The user looks at the main screen a moment: the app has its remote config by then.
        runUntil(() -> !AppInstances.getCommonPreference().getString("key_config", "").isEmpty(), 10_000);
        return main;
    }

    /**
     * The user starts the app again from the launcher, as a returning user (what the system asked
     * before is granted): the main screen of the new start.
     */
    public static MainActivity restart() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        SplashActivity splash = launchFromLauncher();
        runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 30_000);
        return next(splash, MainActivity.class);
    }

    /** Taps a bottom tab of the main screen: 0 home, 1 discover, 3 messages, 4 me. */
    public static void tapTab(MainActivity main, int tab) {
        TabLayout tabs = main.findViewById(R.id.tablayout);
        ((View) tabs.getTabAt(tab).getCustomView().getParent()).performClick();
        settle(1000);
    }

    /**
     * The user signs in with Google on the login screen that the given activity opened: the tap
     * starts Google's sign-in screen, which answers with the account of that id and name. Returns
     * once the login screen has closed.
     */
    public static LoginActivity signInWithGoogle(Activity from, String id, String name) throws Exception {
        LoginActivity login = next(from, LoginActivity.class);
        login.findViewById(R.id.fl_login_google).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        JSONObject account = new JSONObject();
        account.put("id", id);
        account.put("tokenId", "google-id-token-" + id);
        account.put("email", id + "@mail.example");
        account.put("displayName", name);
        account.put("givenName", name);
        account.put("expirationTime", System.currentTimeMillis() / 1000 + 3600);
        account.put("obfuscatedIdentifier", id);
        account.put("grantedScopes", new JSONArray());
        Intent answer = new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.zaa(account.toString()))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, answer);
        runUntil(login::isFinishing, 10_000);
        return login;
    }

    /**
     * The user signs in with Facebook on the login screen that the given activity opened: the tap
     * starts Facebook's login activity, which answers with an access token of that user. Returns
     * once the login screen has closed.
     */
    public static void signInWithFacebook(Activity from, String userId, String token) throws Exception {
        deviceUrlHandlerForGraph();
        LoginActivity login = next(from, LoginActivity.class);
        login.findViewById(R.id.fl_login_facebook).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), asked.intent.getComponent().getClassName());
        Parcelable request = asked.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        long now = System.currentTimeMillis();
        AccessToken granted = new AccessToken(token, FacebookSdk.getApplicationId(), userId, Arrays.asList("email", "public_profile"),
                null, AccessTokenSource.WEB_VIEW, new Date(now + 86_400_000L * 60), new Date(now), new Date(now + 86_400_000L * 90));
        // The SDK's own result for a granted token (its classes are not public).
        Method result = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        result.setAccessible(true);
        Intent answer = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, granted));
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, answer);
        runUntil(login::isFinishing, 10_000);
    }

    /**
     * The device's own URL handler (Android's OkHttp) for Graph's host, as on a phone: the JVM's
     * refuses the Facebook SDK's GET, which sets a chunked streaming mode. Other hosts keep the
     * JVM's handler. Installed once per JVM.
     */
    private static void deviceUrlHandlerForGraph() throws MalformedURLException {
        if (System.getProperty("test.graph.handler") != null) {
            return;
        }
        URL jvm = new URL("https://graph.facebook.com/");
        URLStreamHandler android = new HttpsHandler();
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return "graph.facebook.com".equals(url.getHost()) ? new URL(null, url.toString(), android).openConnection()
                        : new URL(jvm, url.toString()).openConnection();
            }

            @Override
            protected int getDefaultPort() {
                return 443;
            }
        });
        System.setProperty("test.graph.handler", "android");
    }

    /**
     * The other app that the screen last asked for a result (the picker, the crop) answers with
     * RESULT_OK and this data; what the screen asked it.
     */
    public static Intent answer(Activity asking, Intent data) {
        ShadowActivity.IntentForResult asked = shadowOf(asking).getNextStartedActivityForResult();
        shadowOf(asking).receiveResult(asked.intent, Activity.RESULT_OK, data);
        settle(300);
        return asked.intent;
    }

    /** The picker's answer when the user ticks these pictures or videos. */
    public static Intent picked(ResultItem... items) {
        return new Intent().putParcelableArrayListExtra("matisse_result", new ArrayList<>(Arrays.asList(items)));
    }

    /**
     * A picture of that size that the user has on the device (the app's cache folder), as the
     * picker hands it over; a PNG or a JPEG as the name ends.
     */
    public static ResultItem picture(String name, int width, int height) throws IOException {
        File file = photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), width, height);
        ResultItem item = new ResultItem();
        item.path = file.getPath();
        item.mimeType = name.endsWith(".png") ? "image/png" : "image/jpeg";
        item.width = width;
        item.height = height;
        item.size = file.length();
        return item;
    }

    /**
     * A photo of that size in the file, as the camera or the crop would leave one on the device:
     * a PNG or a JPEG as the name ends, in a colour of its own name (other names, other bytes).
     */
    public static File photo(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(file.getName().hashCode() | 0xff000000);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** What the address serves, fetched as a browser or a web view does. */
    public static byte[] fetch(String url) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }

    /** The web view of a screen. */
    public static WebView webView(Activity screen) {
        return find(screen.getWindow().getDecorView(), WebView.class);
    }

    /** The page the web view loaded, fetched as the web view does (Robolectric's loads nothing). */
    public static String page(WebView web) throws IOException {
        return new String(fetch(shadowOf(web).getLastLoadedUrl()), StandardCharsets.UTF_8);
    }

    /**
     * The script of the screen's page calls a handler of the app's bridge, as a page does (Robolectric
     * runs no script); the answer the page gets back, if any.
     */
    public static String pageCalls(Activity screen, String handler, String data) throws Exception {
        WebView web = webView(screen);
        Object bridge = shadowOf(web).getJavascriptInterface("_jsBridge");
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        String id = "cb" + (++pageCallbacks);
        send.invoke(bridge, handler, data, id);
        settle(300);
        String js = shadowOf(web).getLastEvaluatedJavascript();
        String respond = "WebViewJavascriptBridge._respond(\"" + id + "\",";
        return js != null && js.startsWith(respond) ? new JSONArray("[" + js.substring(respond.length(), js.length() - 1) + "]").optString(0, null) : null;
    }

    /**
     * Reads the stand-in's own state where its API answers nothing (a post's partner mark, the
     * hot-word counts, the reports) or sets it as its operator would (the config): the store's
     * field of that name, under the store's lock.
     */
    @SuppressWarnings("unchecked")
    public static <F, T> T standin(String name, Function<F, T> read) {
        Object store = field(StandinServer.startOnce(), "store");
        synchronized (store) {
            return read.apply((F) field(store, name));
        }
    }

    /** The value of an object's field of that name, private or not (the stand-in's classes are not public). */
    public static Object field(Object of, String name) {
        try {
            Field f = of.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(of);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity with that intent as the system does: created, started, resumed and shown. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Saves what the screen shows, as it draws a moment later, to target/screens/name.png. */
    public static void screenshot(Activity activity, String name) throws Exception {
        View v = activity.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        // A screen draws frame after frame: images fade in (Fresco) from the first frame that shows them.
        v.draw(new Canvas(b));
        settle(500);
        b.eraseColor(0);
        v.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The first view of that type under the given one (itself too), or null. */
    public static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the text views that are shown on the screen, in view order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
