/*
 * Opens each screen through its static open(...) from a plain Robolectric host activity and waits
 * for a text from the server's data. First, three sign-ins set up messages: smoke-a comments on
 * p_harbour, smoke-b replies to that comment and likes it, and smoke-a signs back in, so the like
 * and comment message screens have something to list. Two screens are checked another way:
 * WebActivity by the URL its WebView last loaded, and VideoPlayerActivity by its player reaching
 * the playing state.
 */
package com.cyrimex.android.ui;

import android.app.Activity;
import android.webkit.WebView;

import com.cyrimex.android.AppHost;
import com.cyrimex.android.R;
import com.cyrimex.android.api.ServerHelper;
import com.cyrimex.android.api.comment.CommentApi;
import com.cyrimex.android.api.post.PostApi;
import com.cyrimex.android.json.comment.CommentJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.mediabrowse.MediaBrowseActivity;
import com.cyrimex.android.ui.member.LikesUserActivity;
import com.cyrimex.android.ui.my.MyCommentMsgActivity;
import com.cyrimex.android.ui.my.MyLikeMsgActivity;
import com.cyrimex.android.ui.my.MyNotifyActivity;
import com.cyrimex.android.ui.post.RetweetActivity;
import com.cyrimex.android.ui.post.create.PostCreateLinkActivity;
import com.cyrimex.android.ui.post.create.PostCreateTextActivity;
import com.cyrimex.android.ui.post.create.PostCreateVideoActivity;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
import com.cyrimex.android.ui.post.video.ListVideoPlayer;
import com.cyrimex.android.ui.post.video.VideoPlayerActivity;
import com.cyrimex.android.webview.WebActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens the first commit lacked, each started by its own open(...) the way its caller does,
 * on a member whose comment another member answered and liked: each shows its stand-in data.
 */
@RunWith(RobolectricTestRunner.class)
public class MissingScreensTest {
    /**
     * The activity that every open(...) call starts from; both shows and AppHost.next read it, so
     * the test sets it first.
     */
    private Activity host;

    @Test
    public void eachScreenShowsItsData() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        UserSteps.signInByAccountManager("smoke-a", "smoke-a");
        CommentJson mine = UserSteps.comment("p_harbour", "Which lens was it?", null);
        UserSteps.signInByAccountManager("smoke-b", "smoke-b");
        UserSteps.comment("p_harbour", "A 35 mm one, I think.", mine.cid);
        // The like is made as smoke-b, the member still signed in, on smoke-a's comment; the
        // comment author's uid is passed along with the post and comment ids.
        new CommentApi().commentLike("p_harbour", mine.cid, mine.user.uid, 1).toBlocking().single();
        // The message screens list what the signed-in member received, so smoke-a must be the
        // account when they open.
        UserSteps.signInByAccountManager("smoke-a", "smoke-a");
        PostApi posts = new PostApi();
        PostJson harbour = posts.postDetail("p_harbour").toBlocking().single().post;
        PostJson repost = posts.postDetail("p_repost").toBlocking().single().post;
        PostJson video = posts.postDetail("p_goal").toBlocking().single().post;

        shows(PostDetailActivity.class, () -> PostDetailActivity.open(host, harbour, true), "Which pier is this?");
        shows(PostDetailActivity.class, () -> PostDetailActivity.open(host, repost, false), "Finally! No more taxis home after late games.");
        // Index 1 is the second of the post's three images, which the browser counts from one as
        // "2/3"; the raw ArrayList cast matches what open takes.
        shows(MediaBrowseActivity.class, () -> MediaBrowseActivity.open(host, (ArrayList) harbour.imgs, 1, harbour.pid), "2/3");
        shows(RetweetActivity.class, () -> RetweetActivity.open(host, harbour), "@Mara Quinn");
        shows(LikesUserActivity.class, () -> LikesUserActivity.open(host, "p_launch"), "Lena Ortiz");
        shows(MyNotifyActivity.class, () -> MyNotifyActivity.open(host, 0, true), "Welcome to News App");
        shows(MyLikeMsgActivity.class, () -> MyLikeMsgActivity.open(host, 1), "Which lens was it?");
        shows(MyCommentMsgActivity.class, () -> MyCommentMsgActivity.open(host, 1), "A 35 mm one, I think.");
        // Read from resources so the check follows the app's own string, which all three create
        // screens show.
        String community = host.getString(R.string.choose_a_community);
        shows(PostCreateTextActivity.class, () -> PostCreateTextActivity.open(host), community);
        shows(PostCreateLinkActivity.class, () -> PostCreateLinkActivity.open(host), community);
        shows(PostCreateVideoActivity.class, () -> PostCreateVideoActivity.open(host), community);

        WebActivity.open(host, ServerHelper.getWebAddress(ServerHelper.H5_Help));
        WebView page = AppHost.webView(AppHost.next(host, WebActivity.class));
        assertEquals("https://www.newsapp.example/h5/license", shadowOf(page).getLastLoadedUrl());
        VideoPlayerActivity.open(host, video);
        ListVideoPlayer player = AppHost.next(host, VideoPlayerActivity.class).findViewById(R.id.video_player);
        // Passes once the player state is CURRENT_STATE_PLAYING; otherwise runUntil fails after
        // its 5_000 limit.
        AppHost.runUntil(() -> player.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, 5_000);
    }

    /**
     * Runs the open call, which starts the screen from host, then takes that started activity and
     * waits for the text anywhere under it.
     */
    private void shows(Class<? extends Activity> screen, Runnable open, String text) {
        open.run();
        UserSteps.waitFor(AppHost.next(host, screen), text);
    }
}
