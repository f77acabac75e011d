package com.cyrimex.android.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.AppController;
import com.cyrimex.android.AppHost;
import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.follow.FollowApi;
import com.cyrimex.android.api.post.PostService;
import com.cyrimex.android.api.recommend.RecommendApi;
import com.cyrimex.android.json.RecListJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.ui.base.BaseAdapter;
import com.cyrimex.android.ui.home.HomeFragment;
import com.cyrimex.android.ui.recommend.PostAdapter;
import com.cyrimex.android.utils.AppInstances;
import com.cyrimex.android.widget.WebImageView;
import com.cyrimex.android.widget.post.ResizeMultiDraweeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start and its home feeds, as a user meets them: the launcher starts the splash, the
 * user grants what it asks, the main screen shows the stand-in's data and the user taps, scrolls
 * and waits.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartJobsTest {

    @Before
    public void backend() {
        AppHost.startServer();
    }

    /**
     * Starts the app from the launcher, the user allowing what it asks; the
     * main screen, once the popular feed shows posts.
     */
    private static MainActivity start() {
        MainActivity main = AppHost.startMain();
        AppHost.runUntil(() -> pids(feed(main, 0)).size() >= 10, 20_000);
        return main;
    }

    /** The list of a home page: 0 popular, 1 video, 2 image, 3 discover. */
    private static RecyclerView feed(MainActivity main, int page) {
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        Fragment f = home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page);
        return ((BHRefreshLayout) f.getView().findViewById(R.id.refreshlayout)).getRecyclerView();
    }

    private static List<String> pids(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (PostJson post : ((PostAdapter) list.getAdapter()).getData()) {
            out.add(post.pid);
        }
        return out;
    }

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
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppHost.settle(300);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            kinds.add(holder.getClass().getSimpleName());
            texts.addAll(AppHost.texts(holder.itemView));
        }
        return kinds;
    }

    /** Another member acting through the stand-in's own API, outside the app. */
    private static JSONObject api(String path, JSONObject body) throws IOException {
        Request request = new Request.Builder().url("https://api.newsapp.example" + path)
                .post(RequestBody.create(MediaType.get("application/json"), body.toJSONString())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string()).getJSONObject("data");
        }
    }

    @Test
    public void newGuestReachesMainScreenWithSession() {
        assertTrue(TextUtils.isEmpty(AccountManager.getInstance().getToken()));
        MainActivity main = start();
        assertFalse(AccountManager.getInstance().getToken().isEmpty());
        assertTrue(AccountManager.getInstance().getAccount().isGuest());
        AppHost.runUntil(() -> !AppInstances.getCommonPreference().getString("key_config", "").isEmpty(), 10_000);

        AppHost.tapTab(main, 4);
        assertTrue(AppHost.texts(main.findViewById(R.id.container)).contains("Log in"));
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_string), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void nextStartShowsDownloadedSplashAd() {
        start();
        AppHost.runUntil(() -> AppInstances.getCommonPreference().getLong("key_open_ad_size", 0) > 0, 10_000);
        AppHost.settle(1000);
        SplashActivity again = AppHost.launchFromLauncher();
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_open_ad).getVisibility());
        AppHost.runUntil(() -> shadowOf(again).peekNextStartedActivity() != null, 10_000);
    }

    @Test
    public void popularFeedShowsEachKindOfPostAndLoadsMore() {
        MainActivity main = start();
        RecyclerView list = feed(main, 0);
        List<String> first = pids(list);
        int at = first.indexOf("p_harbour") + ((PostAdapter) list.getAdapter()).getHeadViewCount();
        list.scrollToPosition(at);
        AppHost.settle(500);
        ResizeMultiDraweeView grid = list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.postImages);
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            WebImageView image = (WebImageView) grid.getChildAt(i);
            assertTrue(image.getWidth() > 100 && image.getWidth() == image.getHeight());
            AppHost.runUntil(() -> image.getHierarchy().hasImage(), 10_000);
        }

        List<String> texts = new ArrayList<>();
        assertTrue(scroll(list, texts).containsAll(Arrays.asList("PostCommonHolder", "PostVoteHolder", "RecListHolder",
                "PostVideoHolder", "PostYTBVideoHolder", "PostRetweetHolder", "PostArticleHolder", "PostOneGifHolder")));
        assertTrue(texts.contains("Finally! No more taxis home after late games."));
        assertTrue(texts.contains("Night ferries return to the harbour"));

        // The end of the list asks for more: the rest of the stand-in's posts, none twice.
        AppHost.runUntil(() -> pids(list).size() > first.size(), 10_000);
        List<String> all = pids(list);
        assertEquals(all.size(), new HashSet<>(all).size());
        assertTrue(all.containsAll(Arrays.asList("p_launch", "p_welcome")));
    }

    @Test
    public void reTapRefreshBringsUnseenPostsWithTheirCount() {
        MainActivity main = start();
        RecyclerView list = feed(main, 0);
        List<String> first = pids(list);
        AppHost.tapTab(main, 0);
        AppHost.runUntil(() -> !pids(list).get(0).equals(first.get(0)), 10_000);
        List<String> now = pids(list);
        now.remove("rec_card");
        long unseen = now.stream().filter(pid -> !first.contains(pid)).count();
        assertTrue(unseen > 0 && now.subList(0, (int) unseen).stream().noneMatch(first::contains));
        TextView tip = main.findViewById(R.id.tips_view);
        assertEquals(unseen + " " + main.getString(R.string.new_post_read), tip.getText().toString());
    }

    @Test
    public void videoImageAndDiscoverPagesShowTheirPosts() {
        MainActivity main = start();
        TabLayout pages = main.findViewById(R.id.tl_home);
        for (int page = 1; page <= 3; page++) {
            pages.getTabAt(page).select();
            RecyclerView list = feed(main, page);
            AppHost.runUntil(() -> !pids(list).isEmpty(), 10_000);
            Set<String> kinds = scroll(list, new ArrayList<>());
            kinds.remove("FixedHolder");
            if (page == 1) {
                assertEquals(new HashSet<>(Arrays.asList("PostVideoHolder", "PostYTBVideoHolder")), kinds);
            } else if (page == 2) {
                assertEquals(new HashSet<>(Arrays.asList("PostCommonHolder", "PostOneGifHolder")), kinds);
            } else {
                assertTrue(kinds.containsAll(Arrays.asList("PostCommonHolder", "PostArticleHolder", "PostVideoHolder")));
                assertEquals("p_harbour", pids(list).get(0));
            }
        }
    }

    @Test
    public void followAndDismissFromRecommendationCard() {
        MainActivity main = start();
        RecyclerView list = feed(main, 0);
        int at = pids(list).indexOf("rec_card") + ((PostAdapter) list.getAdapter()).getHeadViewCount();
        list.scrollToPosition(at);
        AppHost.settle(1000);
        RecyclerView cards = list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.recycler_view);
        String followed = cards(cards).get(0).user.uid;
        String dismissed = cards(cards).get(1).user.uid;

        TextView follow = cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_follow);
        follow.performClick();
        assertEquals(main.getString(R.string.followed_text), follow.getText().toString());
        AppHost.runUntil(() -> new FollowApi().myFollowsData(null).toBlocking().single().list.stream()
                .anyMatch(m -> m.uid.equals(followed)), 10_000);

        int before = cards.getAdapter().getItemCount();
        cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_delete).performClick();
        AppHost.runUntil(() -> cards.getAdapter().getItemCount() == before - 1, 10_000);
        assertTrue(new RecommendApi().recommendGetCard(0, false).toBlocking().single().rec_card.rec_items.stream()
                .noneMatch(item -> item.user != null && item.user.uid.equals(dismissed)));

        List<RecListJson> batch = new ArrayList<>(cards(cards));
        list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.tv_change).performClick();
        AppHost.runUntil(() -> !cards(cards).equals(batch), 10_000);
    }

    @Test
    public void badgePollShowsNewReply() throws IOException {
        String[] done = new String[1];
        AccountManager.getInstance().loginThird("google", "g-feed-" + System.nanoTime(), "id-token",
                AppController.getInstance().deviceID(), "", null, "Ada", "Feed", null, null, new AccountManager.AccountCallback() {
                    @Override
                    public void onSuccess(String account) {
                        done[0] = account;
                    }

                    @Override
                    public void onError(String error) {
                        done[0] = error;
                    }
                });
        AppHost.runUntil(() -> done[0] != null, 10_000);
        JSONObject post = new JSONObject();
        post.put("ptype", 2);
        post.put("text", "Where is the best bakery in town?");
        String pid = HttpEngine.getInstance().create(PostService.class).postCreate(post).toBlocking().single().pid;
        MainActivity main = start();
        AppHost.tapTab(main, 3);
        TextView comments = main.findViewById(R.id.tv_msg_comment_count);
        assertNotEquals(View.VISIBLE, comments.getVisibility());

        JSONObject login = new JSONObject();
        login.put("source", "google");
        login.put("userId", "g-neighbour-" + System.nanoTime());
        login.put("token", "id-token");
        login.put("name", "Neighbour");
        JSONObject reply = new JSONObject();
        reply.put("session", api("/api/account/third_login", login).getString("session"));
        reply.put("pid", pid);
        reply.put("text", "The one by the old market.");
        api("/api/comment/create", reply);

        AppHost.tapTab(main, 0);
        AppHost.runUntil(() -> comments.getVisibility() == View.VISIBLE, 90_000);
        assertEquals("1", comments.getText().toString());
    }
}
