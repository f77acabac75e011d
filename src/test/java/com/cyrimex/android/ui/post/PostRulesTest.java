/*
 * Checks the rules beneath the post screens, using a bare Activity as host and a guest session set
 * up before each test. Share text is checked by setting the head and tail in
 * AppInstances.configJson, passing hand-built PostJson values to ShareUtil.sharePost, and reading
 * the text PostSteps.shared captured from the host. The comment tests build or open
 * PostDetailActivity and CommentDetailActivity and read their HeaderAdapter data. The sort test
 * uses marked() to see which order the sheet colours as current.
 */
package com.cyrimex.android.ui.post;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrimex.android.AppHost;
import com.cyrimex.android.R;
import com.cyrimex.android.common.Constants;
import com.cyrimex.android.json.comment.CommentJson;
import com.cyrimex.android.json.config.ConfigJson;
import com.cyrimex.android.json.post.CardJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.UserSteps;
import com.cyrimex.android.ui.base.HeaderAdapter;
import com.cyrimex.android.ui.post.comment.CommentDetailActivity;
import com.cyrimex.android.ui.post.detail.Comment;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
import com.cyrimex.android.utils.AppInstances;
import com.cyrimex.android.utils.ShareUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static com.cyrimex.android.ui.UserSteps.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

/**
 * The rules under a post's jobs: the share text of each kind of post, the comments' first page
 * before any more, their sort switch, and a thread's pages.
 */
@RunWith(RobolectricTestRunner.class)
public class PostRulesTest {
    private static final String URL = "https://www.newsapp.example/h5/post/p1";
    private Activity host;

    @Before
    public void guest() {
        // A plain Activity serves as the host for sharing and for opening the screens under test.
        host = Robolectric.setupActivity(Activity.class);
        UserSteps.guest();
    }

    @Test
    public void shareTextHasTheTitleTheTextCutAt50AndTheLinkBetweenTheConfiguredHeadAndTail() {
        // A fresh ConfigJson replaces the app-wide config, so only the head and tail set here
        // shape the text.
        AppInstances.configJson = new ConfigJson();
        AppInstances.configJson.share_title_head = "Seen on News App: ";
        AppInstances.configJson.share_title_tail = " - read more";
        String text = "Keeping your phone between 20% and 80% slows down wear.";
        // The two spaces after the colon are the head's own trailing space plus a joining space.
        // The link has two spaces on each side, the second pair being a joining space and the
        // tail's leading space. Text under 50 characters is kept whole, without "...".
        assertEquals("Seen on News App:  Morning fog.  " + URL + "  - read more", shared(post(2, null, "Morning fog.")));
        // With a title, the title comes first, then the text cut to its first 50 characters and
        // "...".
        assertEquals("Seen on News App:  Which size? " + text.substring(0, 50) + "...  " + URL + "  - read more", shared(post(20, "Which size?", text)));
        PostJson link = post(3, "Ignored", "Ignored too");
        link.card = new CardJson();
        link.card.title = "Night ferries return";
        link.card.text = "A late service again.";
        // A post with a card shares the card's title and text, and the post's own title and text
        // are left out.
        assertEquals("Seen on News App:  Night ferries return A late service again.  " + URL + "  - read more", shared(link));
        AppInstances.configJson.share_title_head = null;
        // With no head, the text starts straight from the title; empty text adds nothing after it.
        assertEquals("Which size?  " + URL + "  - read more", shared(post(20, "Which size?", "")));
    }

    @Test
    public void commentsAskForMoreOnlyAfterTheirFirstPage() {
        Intent intent = new Intent(host, PostDetailActivity.class).putExtra("post", PostSteps.post("p_harbour"));
        // Only create() has run so far, yet the adapter must already hold data. The item count
        // must equal head views plus data, so no extra row is counted before the first page is
        // shown.
        ActivityController<PostDetailActivity> screen = Robolectric.buildActivity(PostDetailActivity.class, intent).create();
        HeaderAdapter<CommentJson> list = adapter(screen.get());
        assertNotEquals(0, list.getData().size());
        assertEquals(list.getHeadViewCount() + list.getData().size(), list.getItemCount());
        screen.start().resume().visible();
        AppHost.runUntil(() -> comments(screen.get()).size() >= 2, 10_000);
        List<String> cids = comments(screen.get()).stream().map(c -> c.cid).distinct().collect(Collectors.toList());
        // Once the screen is resumed and loads, a distinct count equal to the total shows that no
        // comment appears twice across pages.
        assertEquals(comments(screen.get()).size(), cids.size());
    }

    @Test
    public void sortSheetMarksTheCurrentOrderAndOnlyTheOtherOrderReloads() {
        PostDetailActivity.open(host, PostSteps.post("p_harbour"), true);
        PostDetailActivity detail = AppHost.next(host, PostDetailActivity.class);
        AppHost.runUntil(() -> comments(detail).size() >= 2, 10_000);
        detail.findViewById(R.id.tv_sort).performClick();
        // Before any choice, the sheet marks New as the current order, and only that option.
        assertEquals(List.of(Constants.kTextCommentSortNew), marked());
        tapInDialog(Constants.kTextCommentSortHot);
        AppHost.runUntil(() -> comments(detail).get(0).cid.equals("c_h1"), 10_000);
        AppHost.settle(300);
        TextView sort = detail.findViewById(R.id.tv_sort);
        // After the choice, the sort label shows the chosen order in upper case.
        assertEquals(Constants.kTextCommentSortHot.toUpperCase(), sort.getText().toString());

        List<CommentJson> hot = comments(detail);
        sort.performClick();
        assertEquals(List.of(Constants.kTextCommentSortHot), marked());
        tapInDialog(Constants.kTextCommentSortHot);
        AppHost.settle(1000);
        // Picking the order that is already current must not reload: after a second's wait, the
        // first row is still the very same object.
        assertSame(hot.get(0), comments(detail).get(0));
    }

    @Test
    public void threadShowsItsRootThenItsRepliesOldestFirstPageByPageOnceEach() {
        // Signs in through the account manager without going through any screen, so the post and
        // comments below belong to this member.
        UserSteps.signInByAccountManager(UserSteps.newGoogleAccount("Thread"), "Thread");
        String pid = UserSteps.post("Which telescope should I buy?");
        List<String> thread = new ArrayList<>();
        thread.add(UserSteps.comment(pid, "Which one do you have?", null).cid);
        for (int i = 1; i <= 20; i++) {
            // One root comment and 20 replies to it; thread holds the 21 ids in creation order.
            thread.add(UserSteps.comment(pid, "Reply " + i, thread.get(0)).cid);
        }
        CommentDetailActivity.open(host, PostSteps.post(pid), thread.get(0));
        CommentDetailActivity screen = AppHost.next(host, CommentDetailActivity.class);
        HeaderAdapter<CommentJson> list = adapter(screen);
        // The first page holds 20 entries, the root plus the 19 oldest replies. Scrolling to the
        // last row loads the remaining reply, for 21 in all.
        AppHost.runUntil(() -> list.getData().size() == 20, 10_000);
        RecyclerView rows = UserSteps.list(screen);
        rows.scrollToPosition(list.getItemCount() - 1);
        AppHost.runUntil(() -> list.getData().size() == 21, 10_000);
        // Waits half a second more so any duplicate load would show up before the ids are compared
        // with the creation order.
        AppHost.settle(500);
        assertEquals(thread, list.getData().stream().map(c -> c.cid).collect(Collectors.toList()));
        rows.scrollToPosition(list.getItemCount() - 1);
        // A further scroll to the end must show the header_adapter_no_more text, since no page
        // remains.
        UserSteps.waitFor(screen, screen.getString(R.string.header_adapter_no_more));
    }

    /**
     * Builds a post with pid p1 and URL as its share link, so every expected text ends with the
     * same link.
     */
    private static PostJson post(int type, String title, String text) {
        PostJson post = new PostJson();
        post.pid = "p1";
        post.type = type;
        post.title = title;
        post.text = text;
        post.share = URL;
        return post;
    }

    private String shared(PostJson post) {
        ShareUtil.sharePost(host, post);
        // sharePost hands the text to the system from host, and PostSteps.shared reads back what
        // was handed over.
        return PostSteps.shared(host);
    }

    /** The rows of the sheet on screen drawn in the marking colour. */
    private static List<String> marked() {
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.ll_items);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = (TextView) rows.getChildAt(i);
            // A row counts as marked when its text colour equals the CC_1 colour resource.
            if (row.getCurrentTextColor() == row.getResources().getColor(R.color.CC_1)) {
                out.add(row.getText().toString());
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static HeaderAdapter<CommentJson> adapter(Activity screen) {
        // The cast is unchecked; both screens using it are expected to hold a HeaderAdapter of
        // CommentJson.
        return (HeaderAdapter<CommentJson>) UserSteps.list(screen).getAdapter();
    }

    private static List<CommentJson> comments(PostDetailActivity detail) {
        // Drops the non-comment entries so the checks only see COMMENT_ITEM rows.
        return adapter(detail).getData().stream().filter(c -> c.type == Comment.COMMENT_ITEM).collect(Collectors.toList());
    }
}
