package com.cyrimex.android.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.AppHost;
import com.cyrimex.android.R;
import com.cyrimex.android.api.post.PostService;
import com.cyrimex.android.ui.base.BHRefreshLayout;

import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the job tests of messages, Me, settings, web pages and links share: signing in from the
 * start, other members acting through the stand-in's own API, the badge poll's minute passing,
 * rows of a list screen and the page a web view loads.
 */
public class UserSteps {

    /** The app's start, then Me → "Log in" → Google's sign-in answering with a new account of that name. */
    public static MainActivity signedIn(String name) throws Exception {
        MainActivity main = AppHost.startMain();
        AppHost.tapTab(main, 4);
        me(main).findViewById(R.id.tv_name).performClick();
        AppHost.signInWithGoogle(main, "g-" + name + "-" + System.nanoTime(), name);
        AppHost.settle(1000);
        return main;
    }

    /** The Me tab's page (its views' ids recur on other pages). */
    public static View me(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("me").getView();
    }

    /** A post of the signed-in member, made through the app's own PostService; its pid. */
    public static String post(String text) {
        JSONObject post = new JSONObject();
        post.put("ptype", 2);
        post.put("text", text);
        return HttpEngine.getInstance().create(PostService.class).postCreate(post).toBlocking().single().pid;
    }

    /** Another member, signed in with Google outside the app; its session. */
    public static String member(String name) throws IOException {
        return api("/api/account/third_login", JSON.parseObject("{\"source\":\"google\",\"token\":\"id-token\"}")
                .fluentPut("userId", "g-" + name + "-" + System.nanoTime()).fluentPut("name", name)).getString("session");
    }

    /** A call of another member through the stand-in's own API, outside the app; the answer's data. */
    public static JSONObject api(String path, JSONObject body) throws IOException {
        Request request = new Request.Builder().url("https://api.newsapp.example" + path)
                .post(RequestBody.create(MediaType.get("application/json"), body.toJSONString())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string()).getJSONObject("data");
        }
    }

    /** A minute passes: the main screen's badge poll asks again. */
    public static void poll() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    /**
     * The screen draws frame after frame for a while, each at its time, as a device does: view
     * animations (a pull's spinner) run their course and tell their views they ended.
     */
    public static void frames(Activity screen, long ms) {
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Object attachInfo = ReflectionHelpers.getField(decor, "mAttachInfo");
        for (long t = 0; t < ms; t += 16) {
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            decor.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** The list of a list screen (its BHRefreshLayout). */
    public static RecyclerView list(Activity screen) {
        return ((BHRefreshLayout) screen.findViewById(R.id.refreshlayout)).getRecyclerView();
    }

    /** The row of the list that shows the text, once it does. */
    public static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        AppHost.runUntil(() -> {
            for (int i = 0; i < list.getChildCount() && found[0] == null; i++) {
                if (AppHost.texts(list.getChildAt(i)).stream().anyMatch(t -> t.contains(text))) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        }, 10_000);
        return found[0];
    }

    /** Waits until the screen shows the text. */
    public static void shows(Activity screen, String text) {
        AppHost.runUntil(() -> AppHost.texts(screen.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text)), 10_000);
    }

    /** The web view of a screen. */
    public static WebView webView(Activity screen) {
        return find(screen.getWindow().getDecorView());
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The page the web view loaded, fetched as the web view does (Robolectric's loads nothing). */
    public static String page(WebView web) throws IOException {
        Request request = new Request.Builder().url(shadowOf(web).getLastLoadedUrl()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
