/*
 * Drives the search screen from the main activity, as a user would, and checks what it shows
 * against the backend's answers, which are read through the app's own API classes. Each test
 * starts a fresh main activity, opens search from its search icon, and types or taps. It waits on
 * polls or on text to appear, because the network and disk work finish asynchronously. Some tests
 * leave the screen with back to check what it saved or reported.
 */
package com.cyrimex.android.ui.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.xiaochuankeji.appbase.network.HttpEngine;
import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.follow.FollowApi;

import com.cyrimex.android.AppHost;
import com.cyrimex.android.R;
import com.cyrimex.android.api.search.SearchService;
import com.cyrimex.android.api.tag.TagApi;
import com.cyrimex.android.ui.MainActivity;
import com.cyrimex.android.ui.UserSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Search as a user meets it from the home tab against the stand-in backend: hot words, history,
 * the four result tabs, joining and following from the results, no results, and the word
 * reported on leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    /**
     * Set fresh by start before each test; openSearch clicks through this activity.
     */
    private MainActivity main;

    @Before
    public void start() {
        main = AppHost.startMain();
    }

    /** The home tab's search entry. */
    private ActivityController<SearchActivity> openSearch() {
        // Gives pending work 300 ms before the search icon is clicked.
        AppHost.settle(300);
        main.findViewById(R.id.iv_search).performClick();
        // Returns the controller of the activity the click launched, so tests can later send it
        // back.
        return AppHost.nextController(main, SearchActivity.class);
    }

    /** Types the word into the search field, as the keyboard would. */
    private static void type(SearchActivity search, String word) {
        ((EditText) search.findViewById(R.id.et_search)).setText(word);
        // Gives the app 300 ms to react to the text change before the caller looks for results.
        AppHost.settle(300);
    }

    /** Shows the result tab of that title. */
    private static void tab(SearchActivity search, int title) {
        // Taps the indicator entry whose text is that title, then draws so the newly shown page is
        // laid out.
        UserSteps.tap(search.findViewById(R.id.indicator), search.getString(title));
        UserSteps.draw(search);
    }

    /**
     * Reads the text of each child of the flow layout, in order; each child is cast to TextView.
     */
    private static List<String> chips(SearchActivity search, int flow) {
        List<String> out = new ArrayList<>();
        ViewGroup chips = search.findViewById(flow);
        for (int i = 0; i < chips.getChildCount(); i++) {
            out.add(((TextView) chips.getChildAt(i)).getText().toString());
        }
        return out;
    }

    @Test
    public void hotWordSearchesAndStaysInHistoryUntilCleared() {
        // Asks the backend for the hot words directly and blocks, so the screen can be compared
        // with its answer.
        List<String> hot = HttpEngine.getInstance().create(SearchService.class).hotData().toBlocking().single().list;
        ActivityController<SearchActivity> search = openSearch();
        // Waits up to 10 s until the hot chips match that list exactly, order included.
        AppHost.runUntil(() -> chips(search.get(), R.id.fl_layout_hot).equals(hot), 10_000);

        // Tapping the second hot word should fill the field with it and show the result panel.
        UserSteps.tap(search.get().findViewById(R.id.fl_layout_hot), hot.get(1));
        assertEquals(hot.get(1), ((EditText) search.get().findViewById(R.id.et_search)).getText().toString());
        assertEquals(View.VISIBLE, search.get().findViewById(R.id.ll_result).getVisibility());
        AppHost.back(search);

        ActivityController<SearchActivity> again = openSearch();
        // On reopening, the word just searched heads the history.
        assertEquals(hot.get(1), chips(again.get(), R.id.fl_layout_history).get(0));
        UserSteps.tap(again.get().findViewById(R.id.frame_history), again.get().getString(R.string.delete));
        assertEquals(View.GONE, again.get().findViewById(R.id.frame_history).getVisibility());
        AppHost.back(again);
        // A fresh screen still has no history, so the delete was saved and not only hidden.
        assertEquals(View.GONE, openSearch().get().findViewById(R.id.frame_history).getVisibility());
    }

    @Test
    public void allShowsCommunitiesUsersAndPostsAndEachTabItsOwnKind() {
        SearchActivity search = openSearch().get();
        type(search, "news");
        UserSteps.waitFor(search, "World News");
        UserSteps.waitFor(search, "Newsroom Desk");
        UserSteps.waitFor(search, "Welcome to News App!");

        // These fragments tell the kinds of row apart: members is a space and the joined-count
        // suffix shown on community rows, followers is the followed-count string formatted with an
        // empty value. Each tab must show neither of the other kinds.
        String members = " " + search.getString(R.string.tag_joined_count);
        String followers = search.getString(R.string.member_followed_count, "");
        tab(search, R.string.communities);
        UserSteps.waitFor(search, "World News");
        assertFalse(UserSteps.shows(search, followers));
        tab(search, R.string.users);
        UserSteps.waitFor(search, "Newsroom Desk");
        assertFalse(UserSteps.shows(search, members));
        tab(search, R.string.posts);
        UserSteps.waitFor(search, "Welcome to News App!");
        assertFalse(UserSteps.shows(search, members) || UserSteps.shows(search, followers));
    }

    @Test
    public void joinAndFollowFromTheResults() {
        SearchActivity search = openSearch().get();
        type(search, "news");
        tab(search, R.string.communities);
        RecyclerView tags = UserSteps.listShowing(search.getWindow().getDecorView(), "World News");
        TextView join = UserSteps.row(tags, "World News").findViewById(R.id.tv_follow);
        join.performClick();
        // The label flips at once; the poll then waits for the backend to report t_world as
        // joined.
        assertEquals(search.getString(R.string.tag_joined), join.getText().toString());
        AppHost.runUntil(() -> new TagApi().tagDetail("t_world", false).toBlocking().single().tag.favored, 10_000);

        tab(search, R.string.users);
        RecyclerView users = UserSteps.listShowing(search.getWindow().getDecorView(), "Newsroom Desk");
        UserSteps.followFromRow(users, "Newsroom Desk", "u_desk");
    }

    @Test
    public void aMemberFollowedBothWaysShowsFollowed() throws Exception {
        JSONObject rhea = UserSteps.member("Rhea Vance");
        // Using Rhea's session, the signed-in account is added to her follows, and the next call
        // makes the signed-in account follow her, so the follow runs both ways.
        UserSteps.api("/api/favor/update_my_favors", new JSONObject().fluentPut("session", rhea.getString("session"))
                .fluentPut("new_uids", Arrays.asList(AccountManager.getInstance().getId())));
        UserSteps.call(new FollowApi().follow(false, true, rhea.getString("uid")));
        SearchActivity search = openSearch().get();
        type(search, "Rhea");
        tab(search, R.string.users);
        RecyclerView users = UserSteps.listShowing(search.getWindow().getDecorView(), "Rhea Vance");
        TextView follow = UserSteps.row(users, "Rhea Vance").findViewById(R.id.tv_follow);
        assertEquals(search.getString(R.string.followed_text), follow.getText().toString());
        AppHost.screenshot(search, "search-user-followed-both-ways");
    }

    @Test
    public void wordWithNoMatchesShowsTheEmptyView() {
        SearchActivity search = openSearch().get();
        // A word that matches nothing, so the empty view's text should appear.
        type(search, "xylophone quokka");
        UserSteps.waitFor(search, search.getString(R.string.empty_view_empty));
    }

    @Test
    public void wordIsReportedOnLeaving() {
        // The nanoTime suffix keeps the word from matching counts left by earlier runs.
        String word = "lighthouse" + System.nanoTime();
        ActivityController<SearchActivity> search = openSearch();
        type(search.get(), word);
        // Nothing is reported while the screen is still open; the report comes after back.
        assertEquals(0, hotCount(word));
        AppHost.back(search);
        AppHost.runUntil(() -> hotCount(word) == 1, 10_000);
    }

    /** How often the stand-in has had the word reported (its hot-word counts). */
    private static int hotCount(String word) {
        // Reads the backend's hotWords map; getOrDefault gives 0 for a word that was never
        // reported.
        return AppHost.<Map<String, Integer>, Integer>standin("hotWords", counts -> counts.getOrDefault(word, 0));
    }
}
