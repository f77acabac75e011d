package com.cyrimex.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.AppController;
import com.cyrimex.android.AppHost;
import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.account.AccountApi;
import com.cyrimex.android.api.comment.CommentService;
import com.cyrimex.android.api.follow.FollowApi;
import com.cyrimex.android.api.my.MyApi;
import com.cyrimex.android.api.post.PostApi;
import com.cyrimex.android.api.post.PostService;
import com.cyrimex.android.json.comment.CommentJson;
import com.cyrimex.android.json.my.BadgeJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.ui.home.HomeFragment;
import com.cyrimex.android.ui.recommend.PostAdapter;
import com.cyrimex.android.utils.ToastEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The steps of a user and of other members that the job tests share: the app's start to its
 * feed, signing in (from Me, or through the account manager as the login screen does), finding,
 * tapping and waiting for what a screen shows, rows of lists, the app's toasts, the screen drawing
 * frame by frame, the badge poll's minute passing, other members acting through the stand-in's own
 * API, and the stand-in's answers read through the app's own Api classes.
 */
public final class UserSteps {

    private UserSteps() {
    }

    /**
     * The app's start from the launcher, the user allowing what it asks, once the popular feed has
     * settled: its first page, the recommendation card put in it, the autoplay check.
     */
    public static MainActivity startOnFeed() {
        MainActivity main = AppHost.startMain();
        AppHost.runUntil(() -> pids(feed(main, 0)).size() >= 10 && pids(feed(main, 0)).contains("rec_card"), 20_000);
        AppHost.settle(500);
        return main;
    }

    /** The list of a home page: 0 popular, 1 video, 2 image, 3 discover. */
    public static RecyclerView feed(MainActivity main, int page) {
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        Fragment f = home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page);
        return ((BHRefreshLayout) f.getView().findViewById(R.id.refreshlayout)).getRecyclerView();
    }

    /** The pids of a post list, in order (the recommendation card's is "rec_card"). */
    public static List<String> pids(RecyclerView list) {
        return ((PostAdapter) list.getAdapter()).getData().stream().map(p -> p.pid).collect(Collectors.toList());
    }

    /** The Me tab's page (its views' ids recur on other pages). */
    public static View me(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("me").getView();
    }

    /** Taps the centre "Post" button of the tab bar (the tabs' own items reuse its id). */
    public static void tapPost(MainActivity main) {
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.tablayout).getParent();
        View post = bar.getChildAt(bar.getChildCount() - 1);
        assertEquals(R.id.fl_iv, post.getId());
        post.performClick();
    }

    /** The id of a Google account that nobody has signed in with yet, for a new user of that name. */
    public static String newGoogleAccount(String name) {
        return "g-" + name.replace(' ', '-') + "-" + System.nanoTime();
    }

    /** The user taps Me, then its "Log in": the login screen opens. */
    public static void openLoginFromMe(MainActivity main) {
        AppHost.tapTab(main, 4);
        me(main).findViewById(R.id.tv_name).performClick();
    }

    /** The user taps Me, then its "Log in", and signs in with that Google account; once Me shows the name. The member's uid. */
    public static String signInFromMe(MainActivity main, String googleId, String name) throws Exception {
        openLoginFromMe(main);
        AppHost.signInWithGoogle(main, googleId, name);
        TextView shown = me(main).findViewById(R.id.tv_name);
        AppHost.runUntil(() -> name.equals(shown.getText().toString()), 10_000);
        return AccountManager.getInstance().getId();
    }

    /** The app's start, then Me → "Log in" → Google's sign-in answering with a new account of that name. */
    public static MainActivity signedIn(String name) throws Exception {
        MainActivity main = AppHost.startMain();
        signInFromMe(main, newGoogleAccount(name), name);
        return main;
    }

    /** On the login screen that from opened, the user signs in with a new Google account of that name. */
    public static void signInWithNewAccount(Activity from, String name) throws Exception {
        AppHost.signInWithGoogle(from, newGoogleAccount(name), name);
    }

    /**
     * Signs in with that Google account through AccountManager.loginThird, as the login screen
     * does, without the screens; the member's uid.
     */
    public static String signInByAccountManager(String googleId, String name) {
        String[] answer = new String[1];
        AccountManager.getInstance().loginThird("google", googleId, "id-token", AppController.getInstance().deviceID(), "",
                googleId + "@mail.example", name, null, name, null, new AccountManager.AccountCallback() {
                    @Override
                    public void onSuccess(String account) {
                        answer[0] = account;
                    }

                    @Override
                    public void onError(String error) {
                        answer[0] = "failed: " + error;
                    }
                });
        AppHost.runUntil(() -> answer[0] != null, 10_000);
        assertFalse(answer[0], AccountManager.getInstance().getAccount().isGuest());
        return AccountManager.getInstance().getId();
    }

    /** A guest session, registered as the app's start does, without the screens. */
    public static void guest() {
        AccountManager.getInstance().saveToPreference(call(new AccountApi().guestRegister()).user);
    }

    /** A request of the app's own Api classes, as the app's account; the stand-in's answer. */
    public static <T> T call(Observable<T> request) {
        return request.toBlocking().single();
    }

    /** A post of the signed-in member, made through the app's own PostService; its pid. */
    public static String post(String text) {
        JSONObject post = new JSONObject();
        post.put("ptype", 2);
        post.put("text", text);
        return call(HttpEngine.getInstance().create(PostService.class).postCreate(post)).pid;
    }

    /** A comment of the signed-in member on the post (a reply when replyTo is a cid), made through the app's own CommentService. */
    public static CommentJson comment(String pid, String text, String replyTo) {
        JSONObject body = new JSONObject();
        body.put("pid", pid);
        body.put("text", text);
        body.put("org_cid", replyTo);
        return call(HttpEngine.getInstance().create(CommentService.class).commentCreate(body));
    }

    /** The newest posts of the signed-in member, as the author's page lists them. */
    public static List<PostJson> myPosts() {
        List<PostJson> posts = call(new PostApi().userPostQuery(AccountManager.getInstance().getId(), null)).posts;
        return posts == null ? new ArrayList<>() : posts;
    }

    /** Whether the signed-in member follows the member, as the stand-in now answers. */
    public static boolean following(String uid) {
        return call(new FollowApi().myFollowsData(null)).list.stream().anyMatch(m -> m.uid.equals(uid));
    }

    /** The user follows the member from the row that shows its nick; the row's button turns, the follow reaches the stand-in. */
    public static void followFromRow(RecyclerView list, String nick, String uid) {
        TextView follow = row(list, nick).findViewById(R.id.tv_follow);
        assertEquals(list.getContext().getString(R.string.follow), follow.getText().toString());
        follow.performClick();
        assertEquals(list.getContext().getString(R.string.followed_text), follow.getText().toString());
        AppHost.runUntil(() -> following(uid), 10_000);
    }

    /** Waits until one of the signed-in member's notices says text (a report's thanks, say). */
    public static void noticeSays(String text) {
        AppHost.runUntil(() -> call(new MyApi().notify(null, null)).list.stream()
                .anyMatch(n -> n.text != null && n.text.contains(text)), 10_000);
    }

    /** Another member, signed in with Google outside the app; the login's data (its session and uid). */
    public static JSONObject member(String name) throws IOException {
        return api("/api/account/third_login", JSON.parseObject("{\"source\":\"google\",\"token\":\"id-token\"}")
                .fluentPut("userId", newGoogleAccount(name)).fluentPut("name", name));
    }

    /** A call of another member through the stand-in's own API, outside the app; the answer's data. */
    public static JSONObject api(String path, JSONObject body) throws IOException {
        Request request = new Request.Builder().url("https://api.newsapp.example" + path)
                .post(RequestBody.create(MediaType.get("application/json"), body.toJSONString())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string()).getJSONObject("data");
        }
    }

    /** The app's toasts from now on, in order, as it posts them (its ToastEvents). */
    public static List<String> toasts() {
        ToastsSeen seen = new ToastsSeen();
        EventBus.getDefault().register(seen);
        return seen.texts;
    }

    /** Takes the app's toasts off its event bus. */
    public static final class ToastsSeen {
        private final List<String> texts = new ArrayList<>();

        @Subscribe
        public void toast(ToastEvent event) {
            texts.add(event.message);
        }
    }

    /** A minute passes: the main screen's badge poll asks again, and its answer arrives. */
    public static void poll(MainActivity main) {
        BadgeJson before = main.badgeJson;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        AppHost.runUntil(() -> main.badgeJson != before, 10_000);
    }

    /**
     * The screen draws frame after frame for a while, each at its time, as a device does: view
     * animations (a pull's spinner) run their course and tell their views they ended.
     */
    public static void frames(Activity screen, long ms) {
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Object attachInfo = ReflectionHelpers.getField(decor, "mAttachInfo");
        for (long t = 0; t < ms; t += 16) {
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            decor.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** The screen draws frame after frame until its pagers have reached their pages. */
    public static void draw(Activity screen) {
        AppHost.runUntil(() -> {
            frames(screen, 50);
            return settled(screen.getWindow().getDecorView());
        }, 10_000);
    }

    private static boolean settled(View v) {
        if (!v.isShown()) {
            return true;
        }
        if (v instanceof ViewPager) {
            ViewPager pager = (ViewPager) v;
            if (pager.getScrollX() != pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin())) {
                return false;
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (!settled(((ViewGroup) v).getChildAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The shown text view under root whose text is exactly text, or null. */
    public static TextView find(View root, String text) {
        return shown(root, TextView.class, v -> v.getText().toString().equals(text));
    }

    /** The first view of that type under root, shown on the screen, that matches (depth first), or null. */
    private static <V extends View> V shown(View root, Class<V> type, Predicate<V> matches) {
        if (!root.isShown() || !root.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (type.isInstance(root) && matches.test(type.cast(root))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V found = shown(((ViewGroup) root).getChildAt(i), type, matches);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether a text on the screen now contains text. */
    public static boolean shows(Activity screen, String text) {
        return AppHost.texts(screen.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
    }

    /** Waits until a text on the screen under root contains text (a toast's too). */
    public static void waitFor(View root, String text) {
        try {
            AppHost.runUntil(() -> AppHost.texts(root).stream().anyMatch(t -> t.contains(text)), 15_000);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + AppHost.texts(root));
        }
    }

    public static void waitFor(Activity screen, String text) {
        waitFor(screen.getWindow().getDecorView(), text);
    }

    /** Waits until the text shows under root, and taps it (the nearest clickable view that holds it). */
    public static void tap(View root, String text) {
        waitFor(root, text);
        View v = find(root, text);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppHost.settle(300);
    }

    public static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    /** Taps the item of the sheet or dialog on top that reads text. */
    public static void tapInDialog(String text) {
        AppHost.settle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.getWindow().getDecorView(), text);
    }

    /** The list of a list screen (its BHRefreshLayout). */
    public static RecyclerView list(Activity screen) {
        return ((BHRefreshLayout) screen.findViewById(R.id.refreshlayout)).getRecyclerView();
    }

    /** The shown list under root that shows the text in a row. */
    public static RecyclerView listShowing(View root, String text) {
        AppHost.runUntil(() -> listShowingNow(root, text) != null, 15_000);
        return listShowingNow(root, text);
    }

    private static RecyclerView listShowingNow(View root, String text) {
        return shown(root, RecyclerView.class, list -> AppHost.texts(list).contains(text));
    }

    /** The row of the list that shows the text, once the user has scrolled to it (and the list has it). */
    public static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        AppHost.runUntil(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount() && found[0] == null; i++) {
                list.scrollToPosition(i);
                AppHost.settle(100);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder != null && AppHost.texts(holder.itemView).contains(text)) {
                    found[0] = holder.itemView;
                }
            }
            return found[0] != null;
        }, 15_000);
        return found[0];
    }
}
