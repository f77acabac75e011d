/*
 * Drives the home feed's post cards through the app's own screens under Robolectric. Each test
 * starts on the feed with UserSteps.startOnFeed, finds a card by post id with PostSteps.card, and
 * taps one of its controls or its option sheet. It then checks either the screen or the backend
 * state, read through post(pid), UserSteps or the API classes. Sign-in comes either midway, as
 * signInWithNewAccount after a guest tap, or first from the Me tab, after which tab 0 is tapped
 * again before any card is looked up. Asynchronous results are awaited with AppHost.runUntil and a
 * 10-second limit before any assertion runs.
 */
package com.cyrimex.android.ui.post;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrimex.android.AppHost;
import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.collection.CollectApi;
import com.cyrimex.android.common.Constants;
import com.cyrimex.android.api.post.PostApi;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.MainActivity;
import com.cyrimex.android.ui.UserSteps;
import com.cyrimex.android.ui.my.MyCollectionActivity;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
import com.cyrimex.android.ui.recommend.PostAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static com.cyrimex.android.ui.UserSteps.call;
import static com.cyrimex.android.ui.UserSteps.tapInDialog;
import static com.cyrimex.android.ui.UserSteps.waitFor;
import static com.cyrimex.android.ui.post.PostSteps.card;
import static com.cyrimex.android.ui.post.PostSteps.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A post card's jobs on the home feed, from the app's start: open, like and dislike, share,
 * follow, vote, and the option sheet's repost, copy, save, delete, report and partner "Good".
 */
@RunWith(RobolectricTestRunner.class)
public class PostCardJobsTest {

    @Test
    public void eachKindOfCardOpensItsPost() {
        MainActivity main = UserSteps.startOnFeed();
        // Each id is tapped from the same feed activity in turn. AppHost.next takes the
        // PostDetailActivity started from main, and waitFor expects that post's own text on it.
        for (String pid : List.of("p_harbour", "p_vote", "p_goal", "p_noodles_video", "p_repost", "p_ferry", "p_gif", "p_market")) {
            card(main, pid).performClick();
            PostDetailActivity detail = AppHost.next(main, PostDetailActivity.class);
            waitFor(detail, post(pid).text);
        }
    }

    @Test
    public void guestLikesOnceSignedInThenDislikes() throws Exception {
        MainActivity main = UserSteps.startOnFeed();
        // The baseline is taken before any tap, so the count is expected to read net+1 after the
        // like and net-1 after switching to dislike; for example, 12 becomes 13 and then 11.
        int net = post("p_battery").participate_num;
        // The tap is made as a guest; the like is only awaited after the sign-in that follows,
        // which lets it go through.
        card(main, "p_battery").findViewById(R.id.iv_like).performClick();
        UserSteps.signInWithNewAccount(main, "Liker");
        AppHost.runUntil(() -> post("p_battery").liked, 10_000);
        // This one TextView is kept and read again after the dislike, so the card is expected to
        // update it in place rather than rebind a new view.
        TextView count = card(main, "p_battery").findViewById(R.id.tv_like);
        assertEquals(String.valueOf(net + 1), count.getText().toString());

        card(main, "p_battery").findViewById(R.id.iv_dislike).performClick();
        AppHost.runUntil(() -> post("p_battery").disliked, 10_000);
        assertFalse(post("p_battery").liked);
        assertEquals(String.valueOf(net - 1), count.getText().toString());
    }

    @Test
    public void shareHandsTheSystemThePostsTextAndLink() {
        MainActivity main = UserSteps.startOnFeed();
        card(main, "p_harbour").findViewById(R.id.ll_share_action).performClick();
        String text = PostSteps.shared(main);
        // The text is expected to hold only the first 50 characters of the post text followed by
        // "...", then the post's link and the closing words.
        assertTrue(text, text.startsWith("Seen on News App:  " + post("p_harbour").text.substring(0, 50) + "..."));
        assertTrue(text, text.endsWith("https://www.newsapp.example/h5/post/p_harbour  - read more on News App"));
    }

    @Test
    public void followTheAuthorFromTheCard() {
        MainActivity main = UserSteps.startOnFeed();
        TextView follow = card(main, "p_battery").findViewById(R.id.tv_follow);
        follow.performClick();
        // The button hides at once on the tap, before the follow is confirmed; following("u_theo")
        // then polls until it is recorded.
        assertEquals(View.GONE, follow.getVisibility());
        AppHost.runUntil(() -> UserSteps.following("u_theo"), 10_000);
    }

    @Test
    public void voteOnThePollCard() {
        MainActivity main = UserSteps.startOnFeed();
        // Votes are summed over all options before voting; with options at 4, 3 and 5, the label
        // must then read "13 votes".
        int votes = post("p_vote").options.stream().mapToInt(o -> o.likes).sum();
        View card = card(main, "p_vote");
        // The option views sit inside the container's first child, not in the container itself;
        // child 2 is the third option.
        ViewGroup options = (ViewGroup) ((ViewGroup) card.findViewById(R.id.vote_option_container)).getChildAt(0);
        options.getChildAt(2).performClick();
        TextView count = card.findViewById(R.id.vote_count);
        // The count label is expected to stay hidden until a vote is made, so its becoming visible
        // marks the vote as done.
        AppHost.runUntil(() -> count.getVisibility() == View.VISIBLE, 10_000);
        assertEquals((votes + 1) + " votes", count.getText().toString());
        assertTrue(post("p_vote").options.get(2).liked);
    }

    @Test
    public void repostWithACommentTooLongTextRefused() throws Exception {
        MainActivity main = UserSteps.startOnFeed();
        card(main, "p_harbour").findViewById(R.id.iv_option).performClick();
        tapInDialog(Constants.kTextRetweet);
        RetweetActivity repost = AppHost.next(main, RetweetActivity.class);
        EditText words = repost.findViewById(R.id.et_content);
        // A 301-character comment must be refused with the post_create_content_long message while
        // the repost screen stays open.
        words.setText(new String(new char[301]).replace('\0', 'a'));
        repost.findViewById(R.id.tv_option).performClick();
        waitFor(repost, repost.getString(R.string.post_create_content_long));

        words.setText("Same pier, another morning.");
        // Gives the screen 300 ms to take in the new text before the second tap on tv_option.
        AppHost.settle(300);
        repost.findViewById(R.id.tv_option).performClick();
        // The tap is made as a guest; signing in lets the repost go through, and the screen
        // finishing marks it as sent.
        UserSteps.signInWithNewAccount(repost, "Reposter");
        AppHost.runUntil(repost::isFinishing, 10_000);
        // The member's newest post must be the repost: type 10, org_post pointing at p_harbour,
        // and the typed comment as its text.
        PostJson mine = UserSteps.myPosts().get(0);
        assertEquals(10, mine.type);
        assertEquals("p_harbour", mine.org_post.pid);
        assertEquals("Same pier, another morning.", mine.text);
    }

    @Test
    public void copyPutsThePostTextOnTheClipboard() {
        MainActivity main = UserSteps.startOnFeed();
        card(main, "p_battery").findViewById(R.id.iv_option).performClick();
        tapInDialog(Constants.kTextCopy);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(post("p_battery").text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void saveShowsUnderSavedPostsAndUnsaves() throws Exception {
        MainActivity main = UserSteps.startOnFeed();
        // Signing in from Me leaves the app on that tab, so tab 0 is tapped to bring back the feed
        // before the card lookup.
        UserSteps.signInFromMe(main, UserSteps.newGoogleAccount("Saver"), "Saver");
        AppHost.tapTab(main, 0);
        card(main, "p_launch").findViewById(R.id.iv_option).performClick();
        tapInDialog(Constants.kTextCollect);
        AppHost.runUntil(() -> post("p_launch").collected, 10_000);

        // Tab 4 holds ll_collect, which opens the saved posts list.
        AppHost.tapTab(main, 4);
        main.findViewById(R.id.ll_collect).performClick();
        MyCollectionActivity saved = AppHost.next(main, MyCollectionActivity.class);
        PostAdapter list = (PostAdapter) UserSteps.list(saved).getAdapter();
        AppHost.runUntil(() -> list.getData().size() == 1, 10_000);
        // The adapter puts head views before its data, so the first saved post sits at adapter
        // position getHeadViewCount() rather than 0.
        UserSteps.list(saved).findViewHolderForAdapterPosition(list.getHeadViewCount()).itemView.findViewById(R.id.iv_option).performClick();
        tapInDialog(Constants.kTextCollectCancel);
        AppHost.runUntil(() -> list.getData().isEmpty(), 10_000);
        // Beyond the empty list on screen, the collection query made with no arguments must also
        // come back empty.
        assertTrue(call(new CollectApi().collectSearch(null, null)).list.isEmpty());
    }

    @Test
    public void deleteOwnPostAfterConfirming() throws Exception {
        MainActivity main = UserSteps.startOnFeed();
        UserSteps.signInFromMe(main, UserSteps.newGoogleAccount("Author"), "Author");
        // UserSteps.post creates the post for the signed-in member and returns its id, which is
        // used to find its card.
        String pid = UserSteps.post("Selling my old bike, barely used.");
        AppHost.tapTab(main, 0);
        AppHost.tapTab(main, 0);
        // The member's own post is expected on the feed after the two taps on tab 0.
        card(main, pid).findViewById(R.id.iv_option).performClick();
        tapInDialog(Constants.kTextDelete);
        // Delete opens a second dialog; the post is only removed after its tv_confirm is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppHost.runUntil(() -> !UserSteps.pids(UserSteps.feed(main, 0)).contains(pid), 10_000);
        // The member's post query must come back empty once the card has gone from feed 0.
        assertTrue(call(new PostApi().userPostQuery(AccountManager.getInstance().getId(), null)).posts.isEmpty());
    }

    @Test
    public void reportAPostWithAReason() {
        MainActivity main = UserSteps.startOnFeed();
        card(main, "p_battery").findViewById(R.id.iv_option).performClick();
        tapInDialog(Constants.kTextReport);
        // Report opens a second sheet of reasons; the notice must name the chosen reason in
        // parentheses.
        tapInDialog("False information");
        UserSteps.noticeSays("this post (False information)");
    }

    @Test
    public void partnerRecommendsAPostFromTheSheet() throws Exception {
        MainActivity main = UserSteps.startOnFeed();
        // A preset account is signed in here rather than a new one, and its option sheet is
        // expected to offer kTextRec.
        UserSteps.signInFromMe(main, "g-newsroom-desk", "Newsroom Desk");
        AppHost.tapTab(main, 0);
        card(main, "p_harbour").findViewById(R.id.iv_option).performClick();
        tapInDialog(Constants.kTextRec);
        AppHost.runUntil(() -> partnerRecommended("p_harbour"), 10_000);
    }

    /** Whether the stand-in holds the post as recommended by a partner. */
    private static boolean partnerRecommended(String pid) {
        // AppHost.standin hands the backend's "posts" map to the lambda, and AppHost.field reads
        // the partnerRec field of the entry under pid, cast to Boolean.
        return AppHost.<Map<String, Object>, Boolean>standin("posts", posts -> (Boolean) AppHost.field(posts.get(pid), "partnerRec"));
    }
}
