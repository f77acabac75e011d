/*
 * Starts the app through UserSteps and AppHost and checks the home flow as a user meets it. It
 * covers the guest session, the saved config, the Me tab's login prompt and the double back to
 * exit, and the splash ad on a later start. It also covers the four home feeds with their holder
 * kinds, paging and refresh, the recommendation card's follow, dismiss and change actions, and the
 * messages badge after another member replies. Most waits go through AppHost.runUntil, which fails
 * the test when its condition stays false past the limit.
 */
package com.cyrimex.android.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.AppHost;
import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.recommend.RecommendApi;
import com.cyrimex.android.json.RecListJson;
import com.cyrimex.android.ui.base.BaseAdapter;
import com.cyrimex.android.ui.recommend.PostAdapter;
import com.cyrimex.android.utils.AppInstances;
import com.cyrimex.android.widget.WebImageView;
import com.cyrimex.android.widget.post.ResizeMultiDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start and its home feeds, as a user meets them: the launcher starts the splash, the
 * user grants what it asks, the main screen shows the stand-in's data and the user taps, scrolls
 * and waits.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * The inner card list's adapter is a BaseAdapter of RecListJson; the cast is unchecked because
     * getAdapter does not carry that element type.
     */
    @SuppressWarnings("unchecked")
    private static List<RecListJson> cards(RecyclerView cards) {
        return ((BaseAdapter<RecListJson>) cards.getAdapter()).getData();
    }

    /**
     * Scrolls through the list as a user would; the kinds of holder shown, and the texts of each
     * row added to texts.
     */
    private static Set<String> scroll(RecyclerView list, List<String> texts) {
        Set<String> kinds = new HashSet<>();
        // Scrolls one position at a time so each holder is bound and laid out before it is read; a
        // holder's kind is its class's simple name, so renaming a holder class changes what the
        // tests below compare.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppHost.settle(300);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            kinds.add(holder.getClass().getSimpleName());
            texts.addAll(AppHost.texts(holder.itemView));
        }
        return kinds;
    }

    @Test
    public void newGuestReachesMainScreenWithSession() {
        assertTrue(TextUtils.isEmpty(AccountManager.getInstance().getToken()));
        MainActivity main = UserSteps.startOnFeed();
        assertFalse(AccountManager.getInstance().getToken().isEmpty());
        assertTrue(AccountManager.getInstance().getAccount().isGuest());
        // The config reaches common preferences after the start, so the test waits for key_config
        // to be non-empty.
        AppHost.runUntil(() -> !AppInstances.getCommonPreference().getString("key_config", "").isEmpty(), 10_000);

        AppHost.tapTab(main, 4);
        assertTrue(AppHost.texts(main.findViewById(R.id.container)).contains("Log in"));
        // The first back only shows the exit toast and keeps the activity; the second back
        // finishes it.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_string), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void nextStartShowsDownloadedSplashAd() {
        UserSteps.startOnFeed();
        // A later start can show the ad only once its size is saved as a positive number; the
        // settle lets pending work finish before the relaunch.
        AppHost.runUntil(() -> AppInstances.getCommonPreference().getLong("key_open_ad_size", 0) > 0, 10_000);
        AppHost.settle(1000);
        SplashActivity again = AppHost.launchFromLauncher();
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_open_ad).getVisibility());
        AppHost.runUntil(() -> shadowOf(again).peekNextStartedActivity() != null, 10_000);
    }

    @Test
    public void backOnTheSplashAdLeavesTheApp() {
        UserSteps.startOnFeed();
        AppHost.runUntil(() -> AppInstances.getCommonPreference().getLong("key_open_ad_size", 0) > 0, 10_000);
        AppHost.settle(1000);
        // Clears earlier starts so the null check at the end sees only what this splash starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        TextView skip = again.get().findViewById(R.id.tv_open_ad);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // The skip label counts down. Once it reads the count of 1, back is pressed while the ad
        // still shows, and after settle(4000) the splash must have started nothing.
        AppHost.runUntil(() -> skip.getText().toString().equals(again.get().getString(R.string.splash_open_ad_skip, 1)), 10_000);
        AppHost.back(again);
        AppHost.settle(4000);
        assertNull(shadowOf(again.get()).peekNextStartedActivity());
    }

    @Test
    public void popularFeedShowsEachKindOfPostAndLoadsMore() {
        MainActivity main = UserSteps.startOnFeed();
        RecyclerView list = UserSteps.feed(main, 0);
        List<String> first = UserSteps.pids(list);
        // The data index plus the header count gives the adapter position; with one header, data
        // index 4 is position 5.
        int at = first.indexOf("p_harbour") + ((PostAdapter) list.getAdapter()).getHeadViewCount();
        list.scrollToPosition(at);
        AppHost.settle(500);
        ResizeMultiDraweeView grid = list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.postImages);
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            WebImageView image = (WebImageView) grid.getChildAt(i);
            // Each of the three images must be square and wider than 100, and then must have its
            // image loaded.
            assertTrue(image.getWidth() > 100 && image.getWidth() == image.getHeight());
            AppHost.runUntil(() -> image.getHierarchy().hasImage(), 10_000);
        }

        List<String> texts = new ArrayList<>();
        assertTrue(scroll(list, texts).containsAll(Arrays.asList("PostCommonHolder", "PostVoteHolder", "RecListHolder",
                "PostVideoHolder", "PostYTBVideoHolder", "PostRetweetHolder", "PostArticleHolder", "PostOneGifHolder")));
        assertTrue(texts.contains("Finally! No more taxis home after late games."));
        assertTrue(texts.contains("Night ferries return to the harbour"));

        // The end of the list asks for more: the rest of the stand-in's posts, none twice.
        AppHost.runUntil(() -> UserSteps.pids(list).size() > first.size(), 10_000);
        List<String> all = UserSteps.pids(list);
        assertEquals(all.size(), new HashSet<>(all).size());
        assertTrue(all.containsAll(Arrays.asList("p_launch", "p_welcome")));
    }

    @Test
    public void reTapRefreshBringsUnseenPostsWithTheirCount() {
        MainActivity main = UserSteps.startOnFeed();
        RecyclerView list = UserSteps.feed(main, 0);
        List<String> first = UserSteps.pids(list);
        // Tapping the selected tab again refreshes the popular feed; the wait ends when a
        // different pid heads the list.
        AppHost.tapTab(main, 0);
        AppHost.runUntil(() -> !UserSteps.pids(list).get(0).equals(first.get(0)), 10_000);
        List<String> now = UserSteps.pids(list);
        // The recommendation card is not a post, so it is dropped before counting.
        now.remove("rec_card");
        long unseen = now.stream().filter(pid -> !first.contains(pid)).count();
        // New posts must fill the top of the list. With 3 unseen, indices 0 to 2 hold none of the
        // first page's pids, and the tip reads "3 " followed by new_post_read.
        assertTrue(unseen > 0 && now.subList(0, (int) unseen).stream().noneMatch(first::contains));
        TextView tip = main.findViewById(R.id.tips_view);
        assertEquals(unseen + " " + main.getString(R.string.new_post_read), tip.getText().toString());
    }

    @Test
    public void videoImageAndDiscoverPagesShowTheirPosts() {
        MainActivity main = UserSteps.startOnFeed();
        TabLayout pages = main.findViewById(R.id.tl_home);
        for (int page = 1; page <= 3; page++) {
            pages.getTabAt(page).select();
            RecyclerView list = UserSteps.feed(main, page);
            AppHost.runUntil(() -> !UserSteps.pids(list).isEmpty(), 10_000);
            Set<String> kinds = scroll(list, new ArrayList<>());
            // FixedHolder rows are set aside so each page is judged only by its post holders; the
            // video and image pages must show exactly these kinds.
            kinds.remove("FixedHolder");
            if (page == 1) {
                assertEquals(new HashSet<>(Arrays.asList("PostVideoHolder", "PostYTBVideoHolder")), kinds);
            } else if (page == 2) {
                assertEquals(new HashSet<>(Arrays.asList("PostCommonHolder", "PostOneGifHolder")), kinds);
            } else {
                assertTrue(kinds.containsAll(Arrays.asList("PostCommonHolder", "PostArticleHolder", "PostVideoHolder")));
                assertEquals("p_harbour", UserSteps.pids(list).get(0));
            }
        }
    }

    @Test
    public void followAndDismissFromRecommendationCard() {
        MainActivity main = UserSteps.startOnFeed();
        RecyclerView list = UserSteps.feed(main, 0);
        // The card sits among the posts under pid rec_card; adding the header count turns its data
        // index into an adapter position.
        int at = UserSteps.pids(list).indexOf("rec_card") + ((PostAdapter) list.getAdapter()).getHeadViewCount();
        list.scrollToPosition(at);
        AppHost.settle(1000);
        RecyclerView cards = list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.recycler_view);
        String followed = cards(cards).get(0).user.uid;
        String dismissed = cards(cards).get(1).user.uid;

        TextView follow = cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_follow);
        follow.performClick();
        // The label turns at once, before FollowApi confirms the follow.
        assertEquals(main.getString(R.string.followed_text), follow.getText().toString());
        AppHost.runUntil(() -> UserSteps.following(followed), 10_000);

        int before = cards.getAdapter().getItemCount();
        cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_delete).performClick();
        AppHost.runUntil(() -> cards.getAdapter().getItemCount() == before - 1, 10_000);
        // After the dismissal, a fresh card from RecommendApi must not offer the dismissed member
        // again.
        assertTrue(new RecommendApi().recommendGetCard(0, false).toBlocking().single().rec_card.rec_items.stream()
                .noneMatch(item -> item.user != null && item.user.uid.equals(dismissed)));

        // Copied before tv_change is tapped, so the comparison is against the batch's earlier
        // contents.
        List<RecListJson> batch = new ArrayList<>(cards(cards));
        list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.tv_change).performClick();
        AppHost.runUntil(() -> !cards(cards).equals(batch), 10_000);
    }

    @Test
    public void badgePollShowsNewReply() throws IOException {
        UserSteps.signInByAccountManager(UserSteps.newGoogleAccount("Ada"), "Ada");
        String pid = UserSteps.post("Where is the best bakery in town?");
        MainActivity main = UserSteps.startOnFeed();
        AppHost.tapTab(main, 3);
        TextView comments = main.findViewById(R.id.tv_msg_comment_count);
        // Before the reply, the comment count on the messages tab is hidden.
        assertNotEquals(View.VISIBLE, comments.getVisibility());

        // The reply comes from another member through the server API directly, not through the
        // app, so the app itself sends nothing about it.
        JSONObject reply = new JSONObject();
        reply.put("session", UserSteps.member("Neighbour").getString("session"));
        reply.put("pid", pid);
        reply.put("text", "The one by the old market.");
        UserSteps.api("/api/comment/create", reply);

        AppHost.tapTab(main, 0);
        // Waits up to 90_000 for the poll to show the count; the one reply gives "1".
        AppHost.runUntil(() -> comments.getVisibility() == View.VISIBLE, 90_000);
        assertEquals("1", comments.getText().toString());
    }
}
