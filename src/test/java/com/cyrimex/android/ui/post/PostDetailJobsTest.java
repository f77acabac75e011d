package com.cyrimex.android.ui.post;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrimex.android.AppHost;
import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.comment.CommentApi;
import com.cyrimex.android.api.my.MyApi;
import com.cyrimex.android.api.post.PostApi;
import com.cyrimex.android.common.Constants;
import com.cyrimex.android.json.ImageJson;
import com.cyrimex.android.json.comment.CommentJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.MainActivity;
import com.cyrimex.android.ui.base.BHRefreshLayout;
import com.cyrimex.android.ui.member.LikesUserActivity;
import com.cyrimex.android.ui.post.comment.CommentDetailActivity;
import com.cyrimex.android.ui.post.detail.Comment;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
import com.cyrimex.android.ui.post.detail.PostDetailAdapter;
import com.zhihu.matisse.ResultItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.cyrimex.android.ui.post.PostSteps.call;
import static com.cyrimex.android.ui.post.PostSteps.card;
import static com.cyrimex.android.ui.post.PostSteps.pick;
import static com.cyrimex.android.ui.post.PostSteps.shows;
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
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostDetailJobsTest {
    /** The help desk's contact post, whose one comment has an answer. */
    private static final String CONTACT = "5c3733402d99df6b64618002";

    @After
    public void finish() {
        PostSteps.finish();
    }

    @Test
    public void commentsShowOnceNewOrHotWithThePostsLikers() {
        PostDetailActivity detail = comments(PostSteps.start(), "p_harbour");
        AppHost.runUntil(() -> rows(detail).size() >= 2, 10_000);
        List<String> shown = rows(detail).stream().map(c -> c.cid).collect(Collectors.toList());
        assertEquals(new HashSet<>(shown).size(), shown.size());
        assertEquals(sorted(rows(detail), Comparator.comparingLong(c -> -c.ct)), rows(detail));

        sort(detail, Constants.kTextCommentSortHot);
        AppHost.runUntil(() -> rows(detail).get(0).cid.equals("c_h1"), 10_000);
        assertEquals(sorted(rows(detail), Comparator.comparingInt(c -> -c.participate_num)), rows(detail));
        sort(detail, Constants.kTextCommentSortNew);
        AppHost.runUntil(() -> !rows(detail).get(0).cid.equals("c_h1"), 10_000);
        assertEquals(sorted(rows(detail), Comparator.comparingLong(c -> -c.ct)), rows(detail));

        tip(detail).findViewById(R.id.tv_count).performClick();
        shows(AppHost.next(detail, LikesUserActivity.class), "Theo Park");
    }

    @Test
    public void commentOnceSignedInAfterAnEmptyOneIsRefusedThenReply() throws Exception {
        PostDetailActivity detail = comments(PostSteps.start(), "p_launch");
        AppHost.runUntil(() -> !rows(detail).isEmpty(), 10_000);
        detail.findViewById(R.id.tv_comment).performClick();
        detail.findViewById(R.id.tv_send).performClick();
        assertNull(shadowOf(detail).peekNextStartedActivity());

        write(detail, "Clear skies forecast for tonight.");
        PostSteps.signIn(detail, "Commenter");
        AppHost.runUntil(() -> rows(detail).get(0).text.equals("Clear skies forecast for tonight."), 10_000);
        assertEquals(AccountManager.getInstance().getId(), call(new CommentApi().postComment("p_launch", null, null, 0, null, 1)).list.get(0).user.uid);

        int lena = index(detail, "c_l1");
        row(detail, lena).findViewById(R.id.tv_reply).performClick();
        assertEquals(detail.getString(R.string.commen_reply) + " Lena Ortiz", ((EditText) detail.findViewById(R.id.et_comment)).getHint().toString());
        write(detail, "Which roof?");
        AppHost.runUntil(() -> ((TextView) row(detail, lena).findViewById(R.id.tv_ori_comment)).getText().toString().contains("Which roof?"), 10_000);
        CommentJson reply = call(new CommentApi().commentConversation("p_launch", "c_l1", 2, null)).list.get(1);
        assertEquals("Which roof?", reply.text);
    }

    @Test
    public void likeDislikeAndShareAComment() throws Exception {
        MainActivity main = PostSteps.start();
        PostSteps.signInFromMe(main, "g-reader-" + System.nanoTime(), "Reader");
        AppHost.tapTab(main, 0);
        PostDetailActivity detail = comments(main, "p_launch");
        AppHost.runUntil(() -> index(detail, "c_l1") >= 0, 10_000);
        row(detail, index(detail, "c_l1")).findViewById(R.id.iv_like).performClick();
        AppHost.runUntil(() -> comment("p_launch", "c_l1").liked, 10_000);
        row(detail, index(detail, "c_l1")).findViewById(R.id.iv_dislike).performClick();
        AppHost.runUntil(() -> comment("p_launch", "c_l1").disliked, 10_000);
        assertFalse(comment("p_launch", "c_l1").liked);

        row(detail, index(detail, "c_l1")).findViewById(R.id.iv_share).performClick();
        String text = PostSteps.shared(detail);
        assertTrue(text, text.startsWith("Seen on News App:  Watching from the roof tonight. "));
        assertTrue(text, text.contains("https://www.newsapp.example/h5/post/p_launch?cid=c_l1"));
    }

    @Test
    public void deleteOwnCommentAndReportAnothers() throws Exception {
        MainActivity main = PostSteps.start();
        PostSteps.signInFromMe(main, "g-critic-" + System.nanoTime(), "Critic");
        AppHost.tapTab(main, 0);
        PostDetailActivity detail = comments(main, "p_launch");
        AppHost.runUntil(() -> index(detail, "c_l1") >= 0, 10_000);
        detail.findViewById(R.id.tv_comment).performClick();
        write(detail, "First!");
        AppHost.runUntil(() -> rows(detail).get(0).text.equals("First!"), 10_000);
        String mine = rows(detail).get(0).cid;

        row(detail, 0).performLongClick();
        pick(Constants.kTextDelete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppHost.runUntil(() -> index(detail, mine) < 0, 10_000);
        assertTrue(call(new CommentApi().postComment("p_launch", null, null, 0, null, 1)).list.stream().noneMatch(c -> c.cid.equals(mine)));

        row(detail, index(detail, "c_l1")).performLongClick();
        pick(Constants.kTextReport);
        pick("Off topic");
        AppHost.runUntil(() -> call(new MyApi().notify(null, null)).list.stream()
                .anyMatch(n -> n.text != null && n.text.contains("this comment (Off topic)")), 10_000);
    }

    @Test
    public void smallPicturesOfACommentEachKeepTheirOwnUpload() throws Exception {
        MainActivity main = PostSteps.start();
        PostSteps.signInFromMe(main, "g-painter-" + System.nanoTime(), "Painter");
        AppHost.tapTab(main, 0);
        PostDetailActivity detail = comments(main, "p_battery");
        File red = picture(detail, "red.png", 0xffcc2222);
        File blue = picture(detail, "blue.png", 0xff2244cc);
        detail.findViewById(R.id.iv_add_photo).performClick();
        answerPicker(detail, red, blue);
        detail.findViewById(R.id.tv_send).performClick();
        AppHost.runUntil(() -> !rows(detail).isEmpty() && rows(detail).get(0).imgs != null, 10_000);

        List<ImageJson> sent = rows(detail).get(0).imgs;
        assertEquals(2, sent.size());
        assertArrayEquals(Files.readAllBytes(red.toPath()), download(sent.get(0).raw_url));
        assertArrayEquals(Files.readAllBytes(blue.toPath()), download(sent.get(1).raw_url));
    }

    @Test
    public void threadFromAReplyPreviewIsReadAndRepliedToWithTextAPictureAndARepost() throws Exception {
        PostDetailActivity detail = comments(PostSteps.start(), CONTACT);
        AppHost.runUntil(() -> index(detail, "c_c1") >= 0, 10_000);
        row(detail, index(detail, "c_c1")).findViewById(R.id.tv_ori_comment).performClick();
        CommentDetailActivity thread = AppHost.next(detail, CommentDetailActivity.class);
        shows(thread, "How do I change my nickname?");
        shows(thread, "Me > your profile > the pencil icon.");

        thread.findViewById(R.id.tv_comment).performClick();
        write(thread, "And the avatar?");
        PostSteps.signIn(thread, "Newcomer");
        shows(thread, "And the avatar?");

        thread.findViewById(R.id.iv_add_photo).performClick();
        answerPicker(thread, picture(thread, "pencil.png", 0xff336699));
        thread.findViewById(R.id.ll_retweet).performClick();
        AppHost.settle(300);
        thread.findViewById(R.id.tv_send).performClick();
        AppHost.runUntil(() -> call(new CommentApi().commentConversation(CONTACT, "c_c1", 2, null)).list.stream()
                .anyMatch(c -> c.imgs != null && !c.imgs.isEmpty()), 10_000);
        PostJson repost = call(new PostApi().userPostQuery(AccountManager.getInstance().getId(), null)).posts.get(0);
        assertEquals(CONTACT, repost.org_post.pid);
    }

    /** Opens the post's comments with its card's comment button on the home feed. */
    private static PostDetailActivity comments(MainActivity main, String pid) {
        card(main, pid).findViewById(R.id.ll_comment_action).performClick();
        return AppHost.next(main, PostDetailActivity.class);
    }

    private static RecyclerView list(Activity detail) {
        return ((BHRefreshLayout) detail.findViewById(R.id.refreshlayout)).getRecyclerView();
    }

    /** The comment rows of the detail, in order. */
    private static List<CommentJson> rows(PostDetailActivity detail) {
        return ((PostDetailAdapter) list(detail).getAdapter()).getData().stream()
                .filter(c -> c.type == Comment.COMMENT_ITEM).collect(Collectors.toList());
    }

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
        List<CommentJson> data = ((PostDetailAdapter) list(detail).getAdapter()).getData();
        int rows = -1;
        for (int i = 0; ; i++) {
            if (data.get(i).type == Comment.COMMENT_ITEM && ++rows == index) {
                return at(detail, i);
            }
        }
    }

    /** The view of the detail's list row at that data index, scrolled to. */
    private static View at(PostDetailActivity detail, int index) {
        int at = ((PostDetailAdapter) list(detail).getAdapter()).getHeadViewCount() + index;
        list(detail).scrollToPosition(at);
        AppHost.runUntil(() -> list(detail).findViewHolderForAdapterPosition(at) != null, 5_000);
        return list(detail).findViewHolderForAdapterPosition(at).itemView;
    }

    private static List<CommentJson> sorted(List<CommentJson> rows, Comparator<CommentJson> order) {
        return rows.stream().sorted(order).collect(Collectors.toList());
    }

    /** The row above the comments: their sort switch and the post's likers. */
    private static View tip(PostDetailActivity detail) {
        List<CommentJson> data = ((PostDetailAdapter) list(detail).getAdapter()).getData();
        for (int i = 0; ; i++) {
            if (data.get(i).type == Comment.COMMENT_TIP) {
                return at(detail, i);
            }
        }
    }

    /** Taps the comments' sort switch and picks the order. */
    private static void sort(PostDetailActivity detail, String order) {
        tip(detail).findViewById(R.id.tv_sort).performClick();
        pick(order);
    }

    /** Types the text into the open editor and taps send. */
    private static void write(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.et_comment)).setText(text);
        AppHost.settle(300);
        screen.findViewById(R.id.tv_send).performClick();
    }

    /** The comment as the stand-in now answers it to the signed-in member. */
    private static CommentJson comment(String pid, String cid) {
        return call(new CommentApi().postComment(pid, null, null, 0, null, 1)).list.stream()
                .filter(c -> c.cid.equals(cid)).findFirst().get();
    }

    /** A small picture (well under 1 KB) that the user has on the device. */
    private static File picture(Activity screen, String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(screen.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The picker the screen opened answers with the pictures the user ticked. */
    private static void answerPicker(Activity screen, File... files) {
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        ArrayList<ResultItem> picked = new ArrayList<>();
        for (File file : files) {
            ResultItem item = new ResultItem();
            item.path = file.getPath();
            item.mimeType = "image/png";
            item.width = 8;
            item.height = 8;
            item.size = file.length();
            picked.add(item);
        }
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("matisse_result", picked));
        AppHost.settle(300);
    }

    private static byte[] download(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }
}
