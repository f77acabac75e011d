package com.cyrimex.android.api;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.AppController;
import com.cyrimex.android.accont.AccountImpl;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.account.AccountApi;
import com.cyrimex.android.api.comment.CommentApi;
import com.cyrimex.android.api.config.BaseApi;
import com.cyrimex.android.api.post.PostApi;
import com.cyrimex.android.api.post.PostService;
import com.cyrimex.android.api.recommend.RecommendApi;
import com.cyrimex.android.api.search.SearchService;
import com.cyrimex.android.json.account.GuestAccountJson;
import com.cyrimex.android.json.account.UserAccountJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.json.post.PostListJson;
import com.cyrimex.android.network.AuthRefreshEvent;
import com.cyrimex.android.ui.UserSteps;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.observers.TestSubscriber;

import static com.cyrimex.android.ui.UserSteps.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A new user's jobs against the stand-in backend, through the app's own Api and Service classes
 * on the HttpEngine that AppController set up.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {
    /**
     * Incremented by onAuthRefresh on whatever thread posts the event and read on the test thread;
     * volatile makes that write visible.
     */
    private volatile int authRefreshes;

    /**
     * The body has ptype 1, one topic t_world, and a card whose single image URL ends in the text,
     * so a test can find the post by that word and check the image.
     */
    private static PostJson createLinkPost(String text) {
        JSONObject image = new JSONObject();
        image.put("url", "https://www.newsapp.example/pic/" + text + ".jpg");
        JSONObject card = new JSONObject();
        card.put("title", "Link " + text);
        card.put("url", "https://www.newsapp.example/article/" + text);
        card.put("img_infos", new JSONArray(List.of(image)));
        JSONObject body = new JSONObject();
        body.put("ptype", 1);
        body.put("text", text);
        body.put("tids", new JSONArray(List.of("t_world")));
        body.put("card", card);
        return call(HttpEngine.getInstance().create(PostService.class).postCreate(body));
    }

    /**
     * A null list counts as not containing the post.
     */
    private static boolean has(List<PostJson> posts, String pid) {
        return posts != null && posts.stream().anyMatch(p -> p.pid.equals(pid));
    }

    @Test
    public void guestGetsSessionThatLastsAcrossStarts() {
        GuestAccountJson guest = call(new AccountApi().guestRegister());
        AccountManager.getInstance().saveToPreference(guest.user);
        String token = AccountManager.getInstance().getToken();
        assertFalse(token.isEmpty());
        // A new AccountImpl reads what saveToPreference stored, as the next start would: the same
        // token and the guest flag show the session lasts.
        AccountImpl nextStart = new AccountImpl();
        assertEquals(token, nextStart.getToken());
        assertTrue(nextStart.isGuest());
        // The saved guest token is accepted, and a new guest has no replies.
        assertEquals(0, call(new BaseApi().badgeMe()).new_cmt_to_me);
    }

    @Test
    public void createdPostShowsInFeedsProfileDetailAndSearch() {
        String uid = UserSteps.signInByAccountManager("g-author-" + System.nanoTime(), "Test");
        String word = "zebra" + System.nanoTime();
        String pid = createLinkPost(word).pid;

        assertTrue(has(call(new RecommendApi().recommend()).posts, pid));
        PostListJson discover = call(new PostApi().postDiscoverQuery(null));
        // Discover is paged: the cursor is followed while has_more holds; if the last page lacks
        // the post, the assertion below fails.
        while (!has(discover.list, pid) && discover.has_more) {
            discover = call(new PostApi().postDiscoverQuery(discover.cursor));
        }
        assertTrue(has(discover.list, pid));
        // The author's own list starts with the post just created.
        assertEquals(pid, call(new PostApi().userPostQuery(uid, null)).posts.get(0).pid);
        PostJson detail = call(new PostApi().postDetail(pid)).post;
        assertEquals(word, detail.text);
        // The card's image url comes back as view_url.
        assertEquals("https://www.newsapp.example/pic/" + word + ".jpg", detail.card.img_infos.get(0).view_url);
        JSONObject search = new JSONObject();
        search.put("word", word);
        search.put("ptypes", ServerHelper.getPostType());
        assertTrue(has(call(HttpEngine.getInstance().create(SearchService.class).searchPost(search)).list, pid));
    }

    @Test
    public void likeRaisesCount() {
        String uid = UserSteps.signInByAccountManager("g-liker-" + System.nanoTime(), "Test");
        PostJson post = createLinkPost("liked" + System.nanoTime());
        call(new PostApi().postLike(post.pid, uid, 1));
        PostJson detail = call(new PostApi().postDetail(post.pid)).post;
        // The count is compared with the one returned at creation, so likes from other data don't
        // matter.
        assertEquals(post.likes + 1, detail.likes);
        assertTrue(detail.liked);
    }

    @Test
    public void commentShowsAndRaisesAuthorsReplyBadge() {
        String author = "g-poster-" + System.nanoTime();
        UserSteps.signInByAccountManager(author, "Test");
        String pid = createLinkPost("talk" + System.nanoTime()).pid;
        // Switching users makes the comment come from someone other than the author.
        UserSteps.signInByAccountManager("g-commenter-" + System.nanoTime(), "Test");
        String cid = UserSteps.comment(pid, "Nice find", null).cid;
        assertEquals(cid, call(new CommentApi().postComment(pid, null, null, 0, null, 1)).list.get(0).cid);

        UserSteps.signInByAccountManager(author, "Test");
        // Signed in again as the author, the badge counts the one comment on the author's new
        // post.
        assertEquals(1, call(new BaseApi().badgeMe()).new_cmt_to_me);
    }

    @Test
    public void unknownSessionAsksForNewLogin() {
        UserAccountJson stale = new UserAccountJson();
        stale.uid = "u_gone";
        stale.token = "expired-session";
        AccountManager.getInstance().saveToPreference(stale);
        EventBus.getDefault().register(this);
        try {
            TestSubscriber<Object> subscriber = new TestSubscriber<>();
            new BaseApi().badgeMe().subscribe(subscriber);
            // If no error arrives within 10 seconds, get(0) below fails.
            subscriber.awaitTerminalEvent(10, TimeUnit.SECONDS);
            assertEquals("session expired", subscriber.getOnErrorEvents().get(0).getMessage());
            // The single rejected request posts exactly one refresh event.
            assertEquals(1, authRefreshes);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onAuthRefresh(AuthRefreshEvent event) {
        authRefreshes++;
    }
}
