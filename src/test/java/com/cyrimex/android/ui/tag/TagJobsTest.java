/*
 * Tests the community screens end to end, each test starting the main activity and tapping through
 * the discover tab, a feed card or a community's detail and member list. Visible state, such as
 * button labels, counts, list order and shown posts, is checked right after a tap. The backend is
 * then polled through the API classes until it agrees. Helpers find views by shown text, scope
 * lookups to the part of the screen meant, and locate whichever post list is actually on screen.
 */
package com.cyrimex.android.ui.tag;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrimex.android.AppHost;
import com.cyrimex.android.R;
import com.cyrimex.android.api.follow.FollowApi;
import com.cyrimex.android.api.post.PostApi;
import com.cyrimex.android.api.tag.TagApi;
import com.cyrimex.android.common.Constants;
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.json.tagdetail.TagDetailJson;
import com.cyrimex.android.ui.MainActivity;
import com.cyrimex.android.ui.UserSteps;
import com.cyrimex.android.ui.base.HeaderAdapter;
import com.cyrimex.android.ui.post.PostCreateSelectActivity;
import com.cyrimex.android.ui.post.create.PostCreateImageActivity;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
import com.cyrimex.android.ui.recommend.PostAdapter;
import com.cyrimex.android.ui.tagdetail.TagDetailActivity;
import com.cyrimex.android.ui.tagdetail.TagMemberActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Communities as a user meets them from the app's start against the stand-in backend: the
 * discover tab's group pages and Joined list with pinning, and a community's detail with its posts,
 * joining, its member list and posting into it.
 */
@RunWith(RobolectricTestRunner.class)
public class TagJobsTest {

    /** The discover tab of the main screen, on the page with that title. */
    private static View discover(MainActivity main, String page) {
        // Tab index 1 is the discover tab; its fragment is found by the tag "discover" and the
        // page is chosen by tapping its title in tl_tag.
        AppHost.tapTab(main, 1);
        View discover = main.getSupportFragmentManager().findFragmentByTag("discover").getView();
        UserSteps.tap(discover.findViewById(R.id.tl_tag), page);
        UserSteps.draw(main);
        // Returning the pager keeps callers' searches to its pages rather than the whole screen.
        return discover.findViewById(R.id.viewpager);
    }

    /** The app's start, then the community of that name opened from its group's page on the discover tab. */
    private static TagDetailActivity community(String group, String name) {
        MainActivity main = AppHost.startMain();
        // Finds the list on the group's page that shows the name, and taps that text in its row.
        RecyclerView list = UserSteps.listShowing(discover(main, group), name);
        UserSteps.tap(UserSteps.row(list, name), name);
        TagDetailActivity detail = AppHost.next(main, TagDetailActivity.class);
        UserSteps.waitFor(detail, name);
        return detail;
    }

    private static TagDetailJson tag(String tid) {
        // Reads the community's state straight from the backend, blocking until the answer comes.
        return new TagApi().tagDetail(tid, false).toBlocking().single().tag;
    }

    private static String tid(Activity detail) {
        // The detail screen's community id comes from the parcelable it was started with.
        return ((BaseTagJson) detail.getIntent().getParcelableExtra(TagDetailActivity.INTENT_TAG)).tid;
    }

    private static TextView joinButton(TagDetailActivity detail) {
        // Scoping the lookup to nav_layout picks that bar's tv_follow rather than whichever view
        // with that id comes first on the screen.
        return detail.findViewById(R.id.nav_layout).findViewById(R.id.tv_follow);
    }

    /** The names of the communities a list shows, in order. */
    @SuppressWarnings("unchecked")
    private static List<String> names(RecyclerView list) {
        // Assumes the list's adapter is a HeaderAdapter of communities; the cast is unchecked.
        return ((HeaderAdapter<BaseTagJson>) list.getAdapter()).getData().stream().map(t -> t.name).collect(Collectors.toList());
    }

    /** The pids of the post list that the screen shows. */
    private static List<String> shownPosts(View root) {
        // Matches the first RecyclerView, depth first, whose adapter is a PostAdapter and which is
        // shown and has some area visible on screen, so a pager's off-screen page is passed over.
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() instanceof PostAdapter
                && root.isShown() && root.getGlobalVisibleRect(new Rect())) {
            return ((PostAdapter) ((RecyclerView) root).getAdapter()).getData().stream().map(p -> p.pid).collect(Collectors.toList());
        }
        // The instanceof check in the condition ends the loop at once for a view that has no
        // children; null means no list qualified.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            List<String> found = shownPosts(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> shownPosts(Activity screen, String... pids) {
        // Polls up to 15 s until the shown list holds every given pid, then reads the list once
        // more to return it.
        AppHost.runUntil(() -> {
            List<String> shown = shownPosts(screen.getWindow().getDecorView());
            return shown != null && shown.containsAll(Arrays.asList(pids));
        }, 15_000);
        return shownPosts(screen.getWindow().getDecorView());
    }

    @Test
    public void groupPageJoinsACommunityThatTheJoinedPageThenLists() {
        MainActivity main = AppHost.startMain();
        RecyclerView group = UserSteps.listShowing(discover(main, "Lifestyle"), "Food");
        assertTrue(names(group).containsAll(Arrays.asList("City Life", "Food")));
        TextView join = UserSteps.row(group, "Food").findViewById(R.id.tv_follow);
        // The label reads tag_join before the click and tag_joined right after it; the poll then
        // waits for the backend.
        assertEquals(main.getString(R.string.tag_join), join.getText().toString());
        join.performClick();
        assertEquals(main.getString(R.string.tag_joined), join.getText().toString());
        AppHost.runUntil(() -> tag("t_food").favored, 10_000);

        RecyclerView joined = UserSteps.listShowing(discover(main, main.getString(R.string.tag_joined)), "Food");
        // Food is the only community on the Joined page, since this test joins nothing else.
        assertEquals(Arrays.asList("Food"), names(joined));
    }

    @Test
    public void pinMovesAJoinedCommunityToTheTopAndUnpinPutsItBack() {
        MainActivity main = AppHost.startMain();
        FollowApi follow = new FollowApi();
        // World News is joined first and Sports second; the assertion below expects Sports, the
        // later join, at the top.
        follow.follow(false, false, "t_world").toBlocking().single();
        follow.follow(false, false, "t_sports").toBlocking().single();
        RecyclerView joined = UserSteps.listShowing(discover(main, main.getString(R.string.tag_joined)), "World News");
        assertEquals(Arrays.asList("Sports", "World News"), names(joined));

        // A long press opens a dialog; kTextTop pins the row to the top, and kTextTopCancel puts
        // it back in join order.
        UserSteps.row(joined, "World News").performLongClick();
        UserSteps.tapInDialog(Constants.kTextTop);
        AppHost.runUntil(() -> names(joined).equals(Arrays.asList("World News", "Sports")), 10_000);
        UserSteps.row(joined, "World News").performLongClick();
        UserSteps.tapInDialog(Constants.kTextTopCancel);
        AppHost.runUntil(() -> names(joined).equals(Arrays.asList("Sports", "World News")), 10_000);
    }

    @Test
    public void communityFromAPostChipShowsItsInfoAndPinnedPost() {
        MainActivity main = AppHost.startMain();
        // Finds the home feed list showing a post by Mara Quinn, then the card on it carrying the
        // City Life chip.
        RecyclerView feed = UserSteps.listShowing(main.findViewById(R.id.container), "Mara Quinn");
        View card = UserSteps.row(feed, "City Life");
        UserSteps.tap(card, "City Life");
        TagDetailActivity detail = AppHost.next(main, TagDetailActivity.class);
        TagDetailJson city = tag("t_city");
        UserSteps.waitFor(detail, "Photos and stories from our streets.");
        // The count line is favor_num, a space, then the joined-count text, as read from the
        // backend.
        assertTrue(UserSteps.shows(detail, city.favor_num + " " + detail.getString(R.string.tag_joined_count)));
        assertEquals(city.desc, ((TextView) detail.findViewById(R.id.tv_dcp)).getText().toString());

        // The pinned post is tapped by its full text inside ll_top_container, and its detail
        // should show its comment.
        UserSteps.tap(detail.findViewById(R.id.ll_top_container), "Mara Quinn: Morning fog over the harbour bridge."
                + " Three shots from the east pier before the ferries started.");
        UserSteps.waitFor(AppHost.next(detail, PostDetailActivity.class), "Which pier is this?");
    }

    @Test
    public void newAndHotOrderTheCommunityPosts() {
        TagDetailActivity space = community("Tech & Science", "Space");
        // In the default order p_launch comes before p_telescope; after tapping new_str the two
        // swap.
        List<String> hot = shownPosts(space, "p_launch", "p_telescope");
        assertTrue(hot.indexOf("p_launch") < hot.indexOf("p_telescope"));
        UserSteps.tap(space, space.getString(R.string.new_str));
        UserSteps.draw(space);
        List<String> fresh = shownPosts(space, "p_launch", "p_telescope");
        assertTrue(fresh.indexOf("p_telescope") < fresh.indexOf("p_launch"));
    }

    @Test
    public void joinAndLeaveFromDetailShowInItsMemberList() throws Exception {
        TagDetailActivity detail = community("News", "World News");
        String tid = tid(detail);
        // The count is read from the backend before joining, so the expected labels are members +
        // 1 and then members again.
        int members = tag(tid).favor_num;
        TextView join = joinButton(detail);
        join.performClick();
        assertEquals(detail.getString(R.string.tag_joined), join.getText().toString());
        assertTrue(UserSteps.shows(detail, (members + 1) + " " + detail.getString(R.string.tag_joined_count)));
        AppHost.screenshot(detail, "detail-count-after-join");
        AppHost.runUntil(() -> tag(tid).favored, 10_000);
        memberListShows(detail, R.string.tag_joined, members + 1);

        // A second click leaves the community, and both the label and the count return to their
        // starting values.
        join.performClick();
        assertEquals(detail.getString(R.string.tag_join), join.getText().toString());
        assertTrue(UserSteps.shows(detail, members + " " + detail.getString(R.string.tag_joined_count)));
        AppHost.runUntil(() -> !tag(tid).favored, 10_000);
        memberListShows(detail, R.string.tag_join, members);
    }

    /** Opens the member list from the detail's count; it shows the join state and the member count. The user goes back. */
    private static void memberListShows(TagDetailActivity detail, int joinText, int members) throws Exception {
        // Gives pending work 300 ms before the count row is clicked.
        AppHost.settle(300);
        detail.findViewById(R.id.ll_count).performClick();
        ActivityController<TagMemberActivity> list = AppHost.nextController(detail, TagMemberActivity.class);
        // The header shows the member count, and tv_join shows the same label the detail's button
        // shows.
        UserSteps.waitFor(list.get(), "SUBSCRIBERS (" + members + ")");
        assertEquals(detail.getString(joinText), ((TextView) list.get().findViewById(R.id.tv_join)).getText().toString());
        AppHost.screenshot(list.get(), "member-list-" + detail.getString(joinText));
        AppHost.back(list);
    }

    @Test
    public void memberListJoinsAndFollowsAMemberFromARow() throws Exception {
        TagDetailActivity detail = community("News", "World News");
        String tid = tid(detail);
        int members = tag(tid).favor_num;
        // The member list is opened straight from the count, and the community is joined from its
        // own tv_join.
        detail.findViewById(R.id.ll_count).performClick();
        TagMemberActivity list = AppHost.nextController(detail, TagMemberActivity.class).get();
        TextView join = list.findViewById(R.id.tv_join);
        join.performClick();
        assertEquals(detail.getString(R.string.tag_joined), join.getText().toString());
        // Joining here should raise the header's count by one at once.
        UserSteps.waitFor(list, "SUBSCRIBERS（" + (members + 1) + "）");
        AppHost.runUntil(() -> tag(tid).favored, 10_000);

        RecyclerView rows = UserSteps.listShowing(list.getWindow().getDecorView(), "Lena Ortiz");
        UserSteps.followFromRow(rows, "Lena Ortiz", "u_lena");
    }

    @Test
    public void plusPostsAnImageIntoTheCommunity() throws Exception {
        TagDetailActivity food = community("Lifestyle", "Food");
        food.findViewById(R.id.iv_create).performClick();
        // The tap needs an account; a new one is signed in, after which the post type chooser
        // opens.
        UserSteps.signInWithNewAccount(food, "Cook");
        PostCreateSelectActivity select = AppHost.next(food, PostCreateSelectActivity.class);
        select.findViewById(R.id.ll_picture).performClick();
        // Answers the picker with a generated 640 by 480 picture.
        AppHost.answer(select, AppHost.picked(AppHost.picture("soup.jpg", 640, 480)));
        PostCreateImageActivity create = AppHost.next(select, PostCreateImageActivity.class);
        // The create screen should already name the community the post goes into.
        UserSteps.waitFor(create, "Food");
        // The nanoTime suffix makes the text unique, so the poll below can only match this post.
        String text = "Lentil soup for the cold days " + System.nanoTime();
        ((EditText) create.findViewById(R.id.et_content)).setText(text);
        AppHost.settle(300);
        create.findViewById(R.id.tv_option).performClick();
        // The create screen finishing marks the send; the poll then waits up to 20 s for the
        // newest Food post to have this text and one image.
        AppHost.runUntil(create::isFinishing, 10_000);
        UserSteps.draw(food);
        AppHost.runUntil(() -> {
            List<PostJson> posts = new PostApi().tagPostQuery(1, "t_food", null).toBlocking().single().posts;
            return posts.get(0).text.equals(text) && posts.get(0).imgs.size() == 1;
        }, 20_000);
        UserSteps.waitFor(food, text);
    }
}
