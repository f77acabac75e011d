package com.cyrimex.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.design.widget.TabLayout;

import cn.xiaochuankeji.aop.permission.PermissionActivity;

import com.cyrimex.android.ui.MainActivity;
import com.cyrimex.android.ui.SplashActivity;
import com.cyrimex.android.ui.auth.LoginActivity;
import com.cyrimex.android.utils.AppInstances;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.json.JSONArray;
import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandinServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the start and the tests: the stand-in backend, launching activities the
 * way the system does, time passing on the main looper, screenshots and the texts on screen.
 */
public class AppHost {

    public static void startServer() {
        StandinServer.startOnce();
    }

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
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError("no " + type.getSimpleName() + " started");
        }
        return launch(type, intent);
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

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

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
