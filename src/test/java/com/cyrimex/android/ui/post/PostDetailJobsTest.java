/*
 * Exercises the post detail screen and its comment list through the app's screens. Helpers turn
 * the detail's PostDetailAdapter data into what the tests check: rows keeps only COMMENT_ITEM
 * entries, index finds a comment's place among them, and row maps that place to a view through at.
 * The at helper adds the adapter's head-view count and scrolls until the view holder exists, while
 * tip finds the COMMENT_TIP row that holds the sort switch and the likers count. Tests open a
 * detail through a card's comment button (comments, or signedInComments after signing in from Me),
 * act on rows or on the bottom editor via write, and confirm the results both on screen and
 * through CommentApi calls made with call.
 */
package com.cyrimex.android.ui.post;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrimex.android.AppHost;
import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.comment.CommentApi;
import com.cyrimex.android.common.Constants;
import com.cyrimex.android.json.ImageJson;
import com.cyrimex.android.json.comment.CommentJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.MainActivity;
import com.cyrimex.android.ui.UserSteps;
import com.cyrimex.android.ui.member.LikesUserActivity;
import com.cyrimex.android.ui.post.comment.CommentDetailActivity;
import com.cyrimex.android.ui.post.detail.Comment;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
import com.cyrimex.android.ui.post.detail.PostDetailAdapter;
import com.zhihu.matisse.ResultItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import static com.cyrimex.android.ui.UserSteps.call;
import static com.cyrimex.android.ui.UserSteps.tapInDialog;
import static com.cyrimex.android.ui.UserSteps.waitFor;
import static com.cyrimex.android.ui.post.PostSteps.card;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A post's detail and its comments, from the app's start: the list once, New and Hot, the post's
 * likers, commenting and replying (an empty comment refused), a comment's like, dislike, share,
 * delete and report, pictures in a comment, and a comment's thread.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailJobsTest {
    /** The help desk's contact post, whose one comment has an answer. */
    private static final String CONTACT = "5c3733402d99df6b64618002";

    @Test
    public void commentsShowOnceNewOrHotWithThePostsLikers() throws Exception {
        PostDetailActivity detail = comments(UserSteps.startOnFeed(), "p_harbour");
        // Waits for at least two rows so the duplicate and order checks compare more than one
        // comment.
        AppHost.runUntil(() -> rows(detail).size() >= 2, 10_000);
        List<String> shown = rows(detail).stream().map(c -> c.cid).collect(Collectors.toList());
        // A set the same size as the list means no cid repeats; for example, [a, b, a] gives a set
        // of 2 against a list of 3 and fails.
        assertEquals(new HashSet<>(shown).size(), shown.size());
        AppHost.screenshot(detail, "comments-once");
        // The default order must be newest first. Stream sorting is stable, so comments with equal
        // ct keep their shown order and cannot fail the comparison.
        assertEquals(sorted(rows(detail), Comparator.comparingLong(c -> -c.ct)), rows(detail));

        sort(detail, Constants.kTextCommentSortHot);
        // The Hot order is expected to put c_h1 first; its arrival at the top marks the reload as
        // finished.
        AppHost.runUntil(() -> rows(detail).get(0).cid.equals("c_h1"), 10_000);
        assertEquals(sorted(rows(detail), Comparator.comparingInt(c -> -c.participate_num)), rows(detail));
        sort(detail, Constants.kTextCommentSortNew);
        // Switching back is awaited by c_h1 leaving the top, so c_h1 must not also be the newest
        // comment.
        AppHost.runUntil(() -> !rows(detail).get(0).cid.equals("c_h1"), 10_000);
        assertEquals(sorted(rows(detail), Comparator.comparingLong(c -> -c.ct)), rows(detail));

        // tv_count in the tip row opens LikesUserActivity, which must list the post's liker by
        // name.
        tip(detail).findViewById(R.id.tv_count).performClick();
        waitFor(AppHost.next(detail, LikesUserActivity.class), "Theo Park");
    }

    @Test
    public void commentOnceSignedInAfterAnEmptyOneIsRefusedThenReply() throws Exception {
        PostDetailActivity detail = comments(UserSteps.startOnFeed(), "p_launch");
        AppHost.runUntil(() -> !rows(detail).isEmpty(), 10_000);
        detail.findViewById(R.id.tv_comment).performClick();
        detail.findViewById(R.id.tv_send).performClick();
        // No activity may start after sending an empty comment, so it is refused before any
        // sign-in screen is asked for.
        assertNull(shadowOf(detail).peekNextStartedActivity());

        write(detail, "Clear skies forecast for tonight.");
        // The comment is typed and sent as a guest; signing in lets it be posted, and it must then
        // head the list.
        UserSteps.signInWithNewAccount(detail, "Commenter");
        AppHost.runUntil(() -> rows(detail).get(0).text.equals("Clear skies forecast for tonight."), 10_000);
        // The first entry of the first page from the API must belong to the member now signed in.
        assertEquals(AccountManager.getInstance().getId(), call(new CommentApi().postComment("p_launch", null, null, 0, null, 1)).list.get(0).user.uid);

        int lena = index(detail, "c_l1");
        row(detail, lena).findViewById(R.id.tv_reply).performClick();
        // Tapping reply on Lena's row turns the editor hint into the reply string followed by her
        // name.
        assertEquals(detail.getString(R.string.commen_reply) + " Lena Ortiz", ((EditText) detail.findViewById(R.id.et_comment)).getHint().toString());
        write(detail, "Which roof?");
        // The reply must show in the tv_ori_comment preview of Lena's row, not as a row of its own
        // at the top.
        AppHost.runUntil(() -> ((TextView) row(detail, lena).findViewById(R.id.tv_ori_comment)).getText().toString().contains("Which roof?"), 10_000);
        // Entry 1 of c_l1's conversation is expected to be the new reply.
        CommentJson reply = call(new CommentApi().commentConversation("p_launch", "c_l1", 2, null)).list.get(1);
        assertEquals("Which roof?", reply.text);
    }

    @Test
    public void likeDislikeAndShareAComment() throws Exception {
        PostDetailActivity detail = signedInComments("Reader", "p_launch");
        // The row is looked up again before every tap because its index and view can change after
        // each update.
        AppHost.runUntil(() -> index(detail, "c_l1") >= 0, 10_000);
        row(detail, index(detail, "c_l1")).findViewById(R.id.iv_like).performClick();
        AppHost.runUntil(() -> comment("p_launch", "c_l1").liked, 10_000);
        row(detail, index(detail, "c_l1")).findViewById(R.id.iv_dislike).performClick();
        AppHost.runUntil(() -> comment("p_launch", "c_l1").disliked, 10_000);
        // Disliking must also clear the earlier like.
        assertFalse(comment("p_launch", "c_l1").liked);

        row(detail, index(detail, "c_l1")).findViewById(R.id.iv_share).performClick();
        String text = PostSteps.shared(detail);
        assertTrue(text, text.startsWith("Seen on News App:  Watching from the roof tonight. "));
        // A comment's share link is the post's link with the comment id added as a cid query.
        assertTrue(text, text.contains("https://www.newsapp.example/h5/post/p_launch?cid=c_l1"));
    }

    @Test
    public void deleteOwnCommentAndReportAnothers() throws Exception {
        PostDetailActivity detail = signedInComments("Critic", "p_launch");
        AppHost.runUntil(() -> index(detail, "c_l1") >= 0, 10_000);
        detail.findViewById(R.id.tv_comment).performClick();
        write(detail, "First!");
        // A new comment goes to the top, so row 0 is the member's own and its cid is kept for the
        // checks below.
        AppHost.runUntil(() -> rows(detail).get(0).text.equals("First!"), 10_000);
        String mine = rows(detail).get(0).cid;

        // A long press opens the comment's sheet; for the member's own comment it offers Delete,
        // which asks for confirmation in a second dialog.
        row(detail, 0).performLongClick();
        tapInDialog(Constants.kTextDelete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // An index of -1 means the row is gone; the first page from the API must also no longer
        // hold the cid.
        AppHost.runUntil(() -> index(detail, mine) < 0, 10_000);
        assertTrue(call(new CommentApi().postComment("p_launch", null, null, 0, null, 1)).list.stream().noneMatch(c -> c.cid.equals(mine)));

        // A long press on another member's comment offers Report, followed by a sheet of reasons.
        row(detail, index(detail, "c_l1")).performLongClick();
        tapInDialog(Constants.kTextReport);
        tapInDialog("Off topic");
        UserSteps.noticeSays("this comment (Off topic)");
    }

    @Test
    public void smallPicturesOfACommentEachKeepTheirOwnUpload() throws Exception {
        PostDetailActivity detail = signedInComments("Painter", "p_battery");
        // Small pictures (well under 1 KB) that the user has on the device.
        ResultItem red = AppHost.picture("red.png", 8, 8);
        ResultItem blue = AppHost.picture("blue.png", 8, 8);
        // The add-photo button opens the picker, and AppHost.answer feeds it the two picked
        // results as if the user had chosen them.
        detail.findViewById(R.id.iv_add_photo).performClick();
        AppHost.answer(detail, AppHost.picked(red, blue));
        detail.findViewById(R.id.tv_send).performClick();
        // Waits until the newest comment carries images, since the rows first show it before its
        // uploads are attached.
        AppHost.runUntil(() -> !rows(detail).isEmpty() && rows(detail).get(0).imgs != null, 10_000);

        List<ImageJson> sent = rows(detail).get(0).imgs;
        assertEquals(2, sent.size());
        AppHost.screenshot(detail, "small-pictures-comment");
        // Each image's raw_url must fetch back exactly its own file's bytes, in picking order, so
        // the two uploads are neither shared nor swapped.
        assertArrayEquals(Files.readAllBytes(Paths.get(red.path)), AppHost.fetch(sent.get(0).raw_url));
        assertArrayEquals(Files.readAllBytes(Paths.get(blue.path)), AppHost.fetch(sent.get(1).raw_url));
    }

    @Test
    public void threadFromAReplyPreviewIsReadAndRepliedToWithTextAPictureAndARepost() throws Exception {
        PostDetailActivity detail = comments(UserSteps.startOnFeed(), CONTACT);
        AppHost.runUntil(() -> index(detail, "c_c1") >= 0, 10_000);
        // Tapping the reply preview in c_c1's row opens that comment's thread, which must show the
        // question and its answer.
        row(detail, index(detail, "c_c1")).findViewById(R.id.tv_ori_comment).performClick();
        CommentDetailActivity thread = AppHost.next(detail, CommentDetailActivity.class);
        waitFor(thread, "How do I change my nickname?");
        waitFor(thread, "Me > your profile > the pencil icon.");

        thread.findViewById(R.id.tv_comment).performClick();
        write(thread, "And the avatar?");
        // The reply is sent as a guest; signing in lets it post, and it must then show in the
        // thread.
        UserSteps.signInWithNewAccount(thread, "Newcomer");
        waitFor(thread, "And the avatar?");
        AppHost.screenshot(thread, "comment-thread");

        thread.findViewById(R.id.iv_add_photo).performClick();
        AppHost.answer(thread, AppHost.picked(AppHost.picture("pencil.png", 8, 8)));
        // ll_retweet is tapped between picking the picture and sending, so the same send must also
        // create a repost of the contact post.
        thread.findViewById(R.id.ll_retweet).performClick();
        AppHost.settle(300);
        thread.findViewById(R.id.tv_send).performClick();
        // The thread's conversation is polled until some entry carries images, which marks the
        // picture reply as stored.
        AppHost.runUntil(() -> call(new CommentApi().commentConversation(CONTACT, "c_c1", 2, null)).list.stream()
                .anyMatch(c -> c.imgs != null && !c.imgs.isEmpty()), 10_000);
        PostJson repost = UserSteps.myPosts().get(0);
        assertEquals(CONTACT, repost.org_post.pid);
    }

    /** A new member of that name signs in from Me, then opens the post's comments from its card. */
    private static PostDetailActivity signedInComments(String name, String pid) throws Exception {
        MainActivity main = UserSteps.startOnFeed();
        UserSteps.signInFromMe(main, UserSteps.newGoogleAccount(name), name);
        // Signing in leaves the app on Me, so the feed tab is tapped before the card lookup.
        AppHost.tapTab(main, 0);
        return comments(main, pid);
    }

    /** Opens the post's comments with its card's comment button on the home feed. */
    private static PostDetailActivity comments(MainActivity main, String pid) {
        card(main, pid).findViewById(R.id.ll_comment_action).performClick();
        // AppHost.next returns the PostDetailActivity that the tap started from main.
        return AppHost.next(main, PostDetailActivity.class);
    }

    /** The comment rows of the detail, in order. */
    private static List<CommentJson> rows(PostDetailActivity detail) {
        // The adapter data also holds non-comment entries such as the COMMENT_TIP row; only
        // COMMENT_ITEM entries count as rows.
        return ((PostDetailAdapter) UserSteps.list(detail).getAdapter()).getData().stream()
                .filter(c -> c.type == Comment.COMMENT_ITEM).collect(Collectors.toList());
    }

    /**
     * Scans rows in order and returns a position among comment rows, not a data or adapter
     * position; it returns -1 when the cid is absent, which the tests use to mean deleted or not
     * yet loaded.
     */
    private static int index(PostDetailActivity detail, String cid) {
        List<CommentJson> rows = rows(detail);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).cid.equals(cid)) {
                return i;
            }
        }
        return -1;
    }

    /** The view of the detail's comment row, scrolled to. */
    private static View row(PostDetailActivity detail, int index) {
        List<CommentJson> data = ((PostDetailAdapter) UserSteps.list(detail).getAdapter()).getData();
        // The counter starts at -1 and rises on each comment entry, so it equals index at the
        // index-th comment. For data [tip, A, B] and index 1, B is found at data index 2. The loop
        // has no bound, so an index past the last comment ends with get(i) throwing.
        int rows = -1;
        for (int i = 0; ; i++) {
            if (data.get(i).type == Comment.COMMENT_ITEM && ++rows == index) {
                return at(detail, i);
            }
        }
    }

    /** The view of the detail's list row at that data index, scrolled to. */
    private static View at(PostDetailActivity detail, int index) {
        // The adapter position is the data index plus the head views; with one head view, data
        // index 2 is adapter position 3.
        int at = ((PostDetailAdapter) UserSteps.list(detail).getAdapter()).getHeadViewCount() + index;
        UserSteps.list(detail).scrollToPosition(at);
        // scrollToPosition only requests the scroll, so the test waits up to 5 seconds for layout
        // to bind a view holder at that position.
        AppHost.runUntil(() -> UserSteps.list(detail).findViewHolderForAdapterPosition(at) != null, 5_000);
        return UserSteps.list(detail).findViewHolderForAdapterPosition(at).itemView;
    }

    private static List<CommentJson> sorted(List<CommentJson> rows, Comparator<CommentJson> order) {
        // Returns a new, stably sorted list and leaves the input unchanged, so the result can be
        // compared with the shown order.
        return rows.stream().sorted(order).collect(Collectors.toList());
    }

    /** The row above the comments: their sort switch and the post's likers. */
    private static View tip(PostDetailActivity detail) {
        List<CommentJson> data = ((PostDetailAdapter) UserSteps.list(detail).getAdapter()).getData();
        // Scans data for the first COMMENT_TIP entry; with none present, get(i) throws once it
        // passes the end.
        for (int i = 0; ; i++) {
            if (data.get(i).type == Comment.COMMENT_TIP) {
                return at(detail, i);
            }
        }
    }

    /** Taps the comments' sort switch and picks the order. */
    private static void sort(PostDetailActivity detail, String order) {
        tip(detail).findViewById(R.id.tv_sort).performClick();
        tapInDialog(order);
    }

    /** Types the text into the open editor and taps send. */
    private static void write(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_comment)).setText(text);
        // Gives the editor 300 ms to take in the text before send is tapped.
        AppHost.settle(300);
        screen.findViewById(R.id.tv_send).performClick();
    }

    /** The comment as the stand-in now answers it to the signed-in member. */
    private static CommentJson comment(String pid, String cid) {
        // Reads the first page of the post's comments from the API; liked and disliked reflect the
        // signed-in member. get() throws NoSuchElementException if the cid is not on that page.
        return call(new CommentApi().postComment(pid, null, null, 0, null, 1)).list.stream()
                .filter(c -> c.cid.equals(cid)).findFirst().get();
    }
}
