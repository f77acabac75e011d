/*
 * Signs in a member Ada, has her write one post, and creates a second member Ben whose session
 * sends replies and likes to that post through the API. Each test then polls, waits for the
 * message tab's badges to appear, and taps each entry. It checks that the entry's count hides at
 * the tap, that the list rows open their post or community, and that a later poll counts only new
 * events. The fields pid and benSession are filled by messagesOfMemberWithAPost and must be set
 * before benReplies or benLikes is called.
 */
package com.cyrimex.android.ui.msg;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.AppHost;
import com.cyrimex.android.R;
import com.cyrimex.android.ui.MainActivity;
import com.cyrimex.android.ui.UserSteps;
import com.cyrimex.android.ui.my.MyCommentMsgActivity;
import com.cyrimex.android.ui.my.MyLikeMsgActivity;
import com.cyrimex.android.ui.my.MyNotifyActivity;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
import com.cyrimex.android.ui.tagdetail.TagDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * The message tab of a member signed in with Google: the badge poll's counts of replies, likes
 * and notices, the screen each opens, its rows opening their post or community, and the counts
 * clearing for good once seen.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    /**
     * Id of Ada's post, which Ben's replies and likes target.
     */
    private String pid;
    private String benSession;

    private MainActivity messagesOfMemberWithAPost() throws Exception {
        MainActivity main = UserSteps.signedIn("Ada");
        pid = UserSteps.post("Where is the best bakery in town?");
        benSession = UserSteps.member("Ben").getString("session");
        // Tab 3 is the message tab whose badges and entries both tests read.
        AppHost.tapTab(main, 3);
        return main;
    }

    private void benReplies(String text) throws IOException {
        UserSteps.api("/api/comment/create", new JSONObject().fluentPut("session", benSession).fluentPut("pid", pid).fluentPut("text", text));
    }

    private void benLikes() throws IOException {
        // With action 1, the like count badge shows 1 after the next poll, as the test below
        // asserts.
        UserSteps.api("/api/favor/update_post_likes", new JSONObject().fluentPut("session", benSession).fluentPut("pid", pid).fluentPut("action", 1));
    }

    private static TextView count(MainActivity main, int id) {
        return main.findViewById(id);
    }

    @Test
    public void repliesAndLikesOpenTheirPostAndTheirCountsClear() throws Exception {
        MainActivity main = messagesOfMemberWithAPost();
        benReplies("The one by the old market.");
        benLikes();
        // The badges change only after a poll, so the wait below holds until both the reply badge
        // and the like badge are visible.
        UserSteps.poll(main);
        TextView replies = count(main, R.id.tv_msg_comment_count), likes = count(main, R.id.tv_msg_like_count);
        AppHost.runUntil(() -> replies.getVisibility() == View.VISIBLE && likes.getVisibility() == View.VISIBLE, 10_000);
        assertEquals("1", replies.getText().toString());
        assertEquals("1", likes.getText().toString());

        main.findViewById(R.id.ll_msg_comment).performClick();
        // The count hides on the tap itself, before the list screen is taken.
        assertNotEquals(View.VISIBLE, replies.getVisibility());
        MyCommentMsgActivity replyList = AppHost.next(main, MyCommentMsgActivity.class);
        UserSteps.row(UserSteps.list(replyList), "The one by the old market.").performClick();
        UserSteps.waitFor(AppHost.next(replyList, PostDetailActivity.class), "Where is the best bakery in town?");

        AppHost.settle(500);
        main.findViewById(R.id.ll_msg_like).performClick();
        assertNotEquals(View.VISIBLE, likes.getVisibility());
        MyLikeMsgActivity likeList = AppHost.next(main, MyLikeMsgActivity.class);
        // The like row is found by the liker's name, Ben, rather than by any text of its own.
        UserSteps.row(UserSteps.list(likeList), "Ben").performClick();
        UserSteps.waitFor(AppHost.next(likeList, PostDetailActivity.class), "Where is the best bakery in town?");

        // Seen: the next poll counts only what came after.
        benReplies("Or the corner one, open on Sundays.");
        UserSteps.poll(main);
        AppHost.runUntil(() -> replies.getVisibility() == View.VISIBLE, 10_000);
        // The badge shows 1, not 2: the first reply was seen through its list, so only the new
        // reply counts.
        assertEquals("1", replies.getText().toString());
        // No like came after the likes list was seen, so the likes badge stays hidden.
        assertNotEquals(View.VISIBLE, likes.getVisibility());
        AppHost.screenshot(main, "reply-after-seen-counted");
    }

    @Test
    public void noticesOpenTheirCommunityAndStayRead() throws Exception {
        MainActivity main = messagesOfMemberWithAPost();
        UserSteps.poll(main);
        TextView notices = count(main, R.id.tv_msg_notify_count);
        // No one replied or liked in this test: the notices counted here are on the account from
        // the start, such as the welcome notice opened below.
        AppHost.runUntil(() -> notices.getVisibility() == View.VISIBLE, 10_000);

        main.findViewById(R.id.ll_notify).performClick();
        assertNotEquals(View.VISIBLE, notices.getVisibility());
        MyNotifyActivity noticeList = AppHost.next(main, MyNotifyActivity.class);
        // The welcome notice row leads to the "Help Center" community screen.
        UserSteps.row(UserSteps.list(noticeList), "Welcome to News App").performClick();
        UserSteps.waitFor(AppHost.next(noticeList, TagDetailActivity.class), "Help Center");

        // The next poll (it brings Ben's like) no longer counts the notices shown.
        benLikes();
        UserSteps.poll(main);
        TextView likes = count(main, R.id.tv_msg_like_count);
        AppHost.runUntil(() -> likes.getVisibility() == View.VISIBLE, 10_000);
        // The likes badge shows but the notices badge does not, so the poll that brought the like
        // no longer counts the notices already opened.
        assertNotEquals(View.VISIBLE, notices.getVisibility());
        AppHost.screenshot(main, "notices-stay-read");
    }
}
