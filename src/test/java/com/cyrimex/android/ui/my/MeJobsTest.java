/*
 * Walks through the Me tab (tab 4) of a signed-in or newly started app and checks where each entry
 * leads. Server data is set through UserSteps.api and the config through AppHost.standin before
 * the screens read it. Screens opened by a tap are taken with AppHost.next, and web pages are
 * checked by their loaded HTML. Pull to refresh and the banner tap are built from raw MotionEvents
 * sent to the views. The update prompt test changes the config and then restarts the app, because
 * the dialog reads the config at start.
 */
package com.cyrimex.android.ui.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.AppHost;
import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.collection.CollectApi;
import com.cyrimex.android.ui.MainActivity;
import com.cyrimex.android.ui.UserSteps;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
import com.cyrimex.android.ui.tagdetail.TagDetailActivity;
import com.cyrimex.android.webview.WebActivity;
import com.cyrimex.android.widget.BHUpdateDialog;
import com.cyrimex.android.widget.mzbanner.MZBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab of a member signed in with Google, as the stand-in's config turns its parts on: the
 * summary and pull to refresh, the gems box and the wallet, the banner, saved posts, help, about,
 * admin, the daily bonus pop-up and the update prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /**
     * Looks the view up inside the Me page that UserSteps.me returns, not in the whole activity.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) UserSteps.me(main).findViewById(id)).getText().toString();
    }

    /** The user pulls the Me page down and lets go; the spinner runs. */
    private static void pullToRefresh(MainActivity main) {
        View page = UserSteps.me(main).findViewById(R.id.srl);
        // Every event shares t as its down time, and each move is stamped y ms after it, so the
        // whole drag takes a steady 640 ms.
        long t = SystemClock.uptimeMillis();
        float x = page.getWidth() / 2f;
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Thirty moves, from y=30 to y=610 in steps of 20, make a 600-pixel drag down from the
        // touch at y=10.
        for (int y = 30; y <= 610; y += 20) {
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 640, MotionEvent.ACTION_UP, x, 610, 0));
        UserSteps.frames(main, 500);
    }

    /** The web screen the tap opened, once the stand-in's page it loaded says the text. */
    private static void pageSays(android.app.Activity from, String text) throws Exception {
        WebActivity web = AppHost.next(from, WebActivity.class);
        // The loaded page's HTML must contain the given text, so the caller can pass markup such
        // as a heading.
        assertTrue(AppHost.page(AppHost.webView(web)).contains(text));
    }

    @Test
    public void summaryShowsTheAccountAndPullRefreshesIt() throws Exception {
        MainActivity main = UserSteps.signedIn("Cleo");
        UserSteps.waitFor(main, "Cleo");
        // A new account's summary shows an "ID:" label and zero fans.
        assertTrue(text(main, R.id.tv_id).startsWith("ID:"));
        assertEquals("0", text(main, R.id.tv_funs_count));

        // Dev follows Cleo by sending Cleo's id in new_uids with Dev's own session.
        UserSteps.api("/api/favor/update_my_favors", new JSONObject().fluentPut("session", UserSteps.member("Dev").getString("session"))
                .fluentPut("new_uids", Arrays.asList(AccountManager.getInstance().getId())));
        pullToRefresh(main);
        // The fan count goes from 0 to 1 only after the pull, so it is the refresh that reloads
        // the summary.
        AppHost.runUntil(() -> text(main, R.id.tv_funs_count).equals("1"), 10_000);
    }

    @Test
    public void gemsBoxCountsLikesAndOpensTheWallet() throws Exception {
        MainActivity main = UserSteps.signedIn("Cleo");
        String pid = UserSteps.post("First light over the bay.");
        // Dev likes Cleo's post, which is what earns the gem.
        UserSteps.api("/api/favor/update_post_likes", new JSONObject().fluentPut("session", UserSteps.member("Dev").getString("session"))
                .fluentPut("pid", pid).fluentPut("action", 1));
        // Leaving to tab 0 and coming back to tab 4 makes the Me page show the counts as they are
        // after the like.
        AppHost.tapTab(main, 0);
        AppHost.tapTab(main, 4);
        AppHost.runUntil(() -> text(main, R.id.tv_gems).equals("1"), 10_000);
        // One like gives one gem, and the balance shows the same 1.
        assertEquals("1", text(main, R.id.tv_ballance));
        AppHost.screenshot(main, "me-gems-box");

        UserSteps.me(main).findViewById(R.id.ll_bonus).performClick();
        pageSays(main, "<h1>1 gems</h1>");
    }

    @Test
    public void bannerOpensItsLink() throws Exception {
        MainActivity main = UserSteps.signedIn("Cleo");
        MZBannerView banner = UserSteps.me(main).findViewById(R.id.banner);
        AppHost.runUntil(() -> banner.getVisibility() == View.VISIBLE, 10_000);
        // A down and an up 50 ms apart at the banner's centre make a tap, with no move in between.
        long t = SystemClock.uptimeMillis();
        float x = banner.getWidth() / 2f, y = banner.getHeight() / 2f;
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.settle(300);
        // The seed's banners: the Space community and the night-ferry post, whichever shows.
        if (shadowOf(main).peekNextStartedActivity().getComponent().getClassName().equals(TagDetailActivity.class.getName())) {
            UserSteps.waitFor(AppHost.next(main, TagDetailActivity.class), "Space");
        } else {
            UserSteps.waitFor(AppHost.next(main, PostDetailActivity.class), "The new night ferry line opens next month.");
        }
    }

    @Test
    public void savedPostsHelpAboutAndAdminOpenTheirScreens() throws Exception {
        MainActivity main = UserSteps.signedIn("Cleo");
        // Saves post p_battery through the API and blocks until the call completes, so the
        // saved-posts list already holds it when it opens.
        new CollectApi().collect(false, "p_battery").toBlocking().single();
        UserSteps.me(main).findViewById(R.id.ll_collect).performClick();
        UserSteps.waitFor(AppHost.next(main, MyCollectionActivity.class), "Battery tip");

        UserSteps.me(main).findViewById(R.id.ll_help).performClick();
        UserSteps.waitFor(AppHost.next(main, TagDetailActivity.class), "Help Center");

        UserSteps.me(main).findViewById(R.id.ll_about).performClick();
        MyAboutActivity about = AppHost.next(main, MyAboutActivity.class);
        about.findViewById(R.id.ll_agreement).performClick();
        pageSays(about, "Terms of Service");
        about.findViewById(R.id.ll_contact).performClick();
        UserSteps.waitFor(AppHost.next(about, PostDetailActivity.class), "Comment on this post and an editor will answer");
        about.findViewById(R.id.ll_update).performClick();
        // The update check on the About screen reports that no newer version is available.
        UserSteps.waitFor(about, "Your Hapo is up-to-date");

        // Admin shows from the app's next start, which has the config of the first (Me is made
        // before the config arrives on a first start).
        MainActivity next = AppHost.restart();
        // Tab 4 is Me; the restarted MainActivity starts on a different tab.
        AppHost.tapTab(next, 4);
        assertEquals(View.VISIBLE, UserSteps.me(next).findViewById(R.id.ll_admin).getVisibility());
        AppHost.screenshot(next, "me-admin-next-start");
        UserSteps.me(next).findViewById(R.id.ll_admin).performClick();
        pageSays(next, "Only editors can review reports.");
    }

    @Test
    public void dailyBonusPopUpOpensTheWalletAfterSignIn() throws Exception {
        // The app starts with no one signed in, and the daily bonus dialog shows on its own.
        MainActivity main = AppHost.startMain();
        AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10_000);
        Dialog bonus = ShadowDialog.getLatestDialog();
        bonus.findViewById(R.id.iv_img).performClick();
        // Tapping the picture closes the pop-up, and the wallet only opens once a member has
        // signed in.
        assertFalse(bonus.isShowing());
        UserSteps.signInWithNewAccount(main, "Eve");
        pageSays(main, "<p class='by'>Eve</p>");
    }

    @Test
    public void updatePromptOptionalThenForcedLeadsToTheStore() throws Exception {
        // The store address expected in both prompts' view intents.
        String store = "https://play.google.com/store/apps/details?id=com.cyrimex.android";
        // Version 9.9.9 with no force_version makes the prompt optional, so its Later button
        // shows.
        setUpdate(new JSONObject().fluentPut("ver", "9.9.9").fluentPut("log", "Faster feeds").fluentPut("url", store));
        MainActivity main = AppHost.startMain();
        BHUpdateDialog optional = updateDialog();
        assertEquals(View.VISIBLE, optional.findViewById(R.id.tv_later).getVisibility());
        optional.findViewById(R.id.tv_update).performClick();
        assertFalse(optional.isShowing());
        // The update tap has sent a view intent to the store address.
        assertEquals(store, viewed(main));

        // force_version equals ver, so the prompt hides Later and stays on screen after the update
        // tap.
        setUpdate(new JSONObject().fluentPut("ver", "10.0.0").fluentPut("force_version", "10.0.0").fluentPut("url", store));
        MainActivity next = AppHost.restart();
        BHUpdateDialog forced = updateDialog();
        assertEquals(View.GONE, forced.findViewById(R.id.tv_later).getVisibility());
        forced.findViewById(R.id.tv_update).performClick();
        assertTrue(forced.isShowing());
        assertEquals(store, viewed(next));
    }

    /** The update dialog, once it shows. */
    private static BHUpdateDialog updateDialog() {
        // A one-element array, because the lambda cannot assign a local variable; it holds the
        // dialog once found.
        BHUpdateDialog[] shown = new BHUpdateDialog[1];
        AppHost.runUntil(() -> {
            // All shown dialogs are checked, not only the latest one; if several match, the last
            // one found is kept.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof BHUpdateDialog && d.isShowing()) {
                    shown[0] = (BHUpdateDialog) d;
                }
            }
            return shown[0] != null;
        }, 10_000);
        return shown[0];
    }

    /** The address of the last view intent the screen started (the store's page). */
    private static String viewed(android.app.Activity screen) {
        String url = null;
        // Drains every started intent, so later checks start from an empty queue; the address of
        // the last ACTION_VIEW wins, and the method returns null when there is none.
        for (Intent i = shadowOf(screen).getNextStartedActivity(); i != null; i = shadowOf(screen).getNextStartedActivity()) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) {
                url = i.getDataString();
            }
        }
        return url;
    }

    /** The stand-in's config update, as its operator would set it. */
    private static void setUpdate(JSONObject update) {
        // Puts a HashMap copy of the JSON object's entries under the config map's "update" key.
        AppHost.<Map<String, Object>, Object>standin("config", config -> config.put("update", new HashMap<>(update)));
    }
}
