package com.cyrimex.android.ui.post;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.cyrimex.android.AppHost;
import com.cyrimex.android.R;
import com.cyrimex.android.api.post.PostApi;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.MainActivity;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.ui.home.HomeFragment;
import com.cyrimex.android.ui.recommend.PostAdapter;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import rx.Observable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the post job tests share: the app's start to the popular feed, a post's card on it (the
 * user scrolls, and the list loads more, until it shows), the rows of an option sheet, the intent
 * the app hands the system, and the stand-in's answers read through the app's own Api classes.
 */
final class PostSteps {

    private PostSteps() {
    }

    /** The app started from the launcher, the user allowing what it asks, once the popular feed shows. */
    static MainActivity start() {
        AppHost.startServer();
        // A new process: ButterKnife takes taps again, though an earlier test in this JVM may have
        // ended before the main looper turned to re-enable them.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        MainActivity main = AppHost.startMain();
        // The feed settles: its first page, the recommendation card put in it, the autoplay check.
        AppHost.runUntil(() -> posts(feed(main)).size() >= 10 && posts(feed(main)).contains("rec_card"), 20_000);
        AppHost.settle(500);
        return main;
    }

    /**
     * The main looper turns once more after the test's last tap, as it would on a device, so that
     * ButterKnife takes taps again in whatever runs next in this JVM.
     */
    static void finish() {
        AppHost.settle(100);
    }

    static RecyclerView feed(MainActivity main) {
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        Fragment f = home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        return ((BHRefreshLayout) f.getView().findViewById(R.id.refreshlayout)).getRecyclerView();
    }

    static List<String> posts(RecyclerView list) {
        return ((PostAdapter) list.getAdapter()).getData().stream().map(p -> p.pid).collect(Collectors.toList());
    }

    /** The card of the post on the main screen's popular feed. */
    static View card(MainActivity main, String pid) {
        RecyclerView list = feed(main);
        PostAdapter adapter = (PostAdapter) list.getAdapter();
        AppHost.runUntil(() -> {
            if (!posts(list).contains(pid)) {
                list.scrollToPosition(adapter.getItemCount() - 1);
            }
            return posts(list).contains(pid);
        }, 20_000);
        int at = posts(list).indexOf(pid) + adapter.getHeadViewCount();
        list.scrollToPosition(at);
        AppHost.runUntil(() -> list.findViewHolderForAdapterPosition(at) != null, 5_000);
        return list.findViewHolderForAdapterPosition(at).itemView;
    }

    /** The rows of the sheet on screen. */
    static List<String> sheet() {
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.ll_items);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            out.add(((TextView) items.getChildAt(i)).getText().toString());
        }
        return out;
    }

    /** Taps the row of the sheet on screen that reads text. */
    static void pick(String text) {
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.ll_items);
        int at = sheet().indexOf(text);
        if (at < 0) {
            throw new AssertionError("no " + text + " in " + sheet());
        }
        items.getChildAt(at).performClick();
        AppHost.settle(300);
    }

    /** The text the app handed the system's share sheet. */
    static String shared(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && !Intent.ACTION_CHOOSER.equals(intent.getAction()));
        if (intent == null) {
            throw new AssertionError("nothing shared");
        }
        return intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Waits until the activity shows a text that contains the given one (a toast too). */
    static void shows(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        AppHost.runUntil(() -> AppHost.texts(root).stream().anyMatch(t -> t.contains(text)), 10_000);
    }

    /** The user taps Me, then its "Log in", and signs in with that Google account. */
    static void signInFromMe(MainActivity main, String googleId, String name) throws Exception {
        AppHost.tapTab(main, 4);
        main.findViewById(R.id.tv_name).performClick();
        AppHost.signInWithGoogle(main, googleId, name);
        shows(main, name);
    }

    /** The user signs in with a new Google account on the login screen that from opened. */
    static void signIn(Activity from, String name) throws Exception {
        AppHost.signInWithGoogle(from, "g-" + name + "-" + System.nanoTime(), name);
    }

    static <T> T call(Observable<T> request) {
        return request.toBlocking().single();
    }

    /** The post as the stand-in now answers it to the signed-in member. */
    static PostJson post(String pid) {
        return call(new PostApi().postDetail(pid)).post;
    }
}
