package com.cyrimex.android.ui.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.cyrimex.android.AppHost;
import com.cyrimex.android.R;
import com.cyrimex.android.api.follow.FollowApi;
import com.cyrimex.android.api.search.SearchService;
import com.cyrimex.android.api.tag.TagApi;
import com.cyrimex.android.ui.MainActivity;
import com.cyrimex.android.ui.member.OnScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandinServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Search as a user meets it from the home tab against the stand-in backend: hot words, history,
 * the four result tabs, joining and following from the results, no results, and the word
 * reported on leaving.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchJobsTest {
    private MainActivity main;

    @Before
    public void start() {
        AppHost.startServer();
        main = AppHost.startMain();
    }

    @After
    public void looperTurns() {
        OnScreen.looperTurns();
    }

    /** The home tab's search entry. */
    private ActivityController<SearchActivity> openSearch() {
        AppHost.settle(300);
        main.findViewById(R.id.iv_search).performClick();
        return OnScreen.start(main, SearchActivity.class);
    }

    /** Types the word into the search field, as the keyboard would. */
    private static void type(SearchActivity search, String word) {
        ((EditText) search.findViewById(R.id.et_search)).setText(word);
        AppHost.settle(300);
    }

    /** Shows the result tab of that title. */
    private static void tab(SearchActivity search, int title) {
        OnScreen.tap(search.findViewById(R.id.indicator), search.getString(title));
        OnScreen.draw(search);
    }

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
        List<String> hot = HttpEngine.getInstance().create(SearchService.class).hotData().toBlocking().single().list;
        ActivityController<SearchActivity> search = openSearch();
        AppHost.runUntil(() -> chips(search.get(), R.id.fl_layout_hot).equals(hot), 10_000);

        OnScreen.tap(search.get().findViewById(R.id.fl_layout_hot), hot.get(1));
        assertEquals(hot.get(1), ((EditText) search.get().findViewById(R.id.et_search)).getText().toString());
        assertEquals(View.VISIBLE, search.get().findViewById(R.id.ll_result).getVisibility());
        OnScreen.back(search);

        ActivityController<SearchActivity> again = openSearch();
        assertEquals(hot.get(1), chips(again.get(), R.id.fl_layout_history).get(0));
        OnScreen.tap(again.get().findViewById(R.id.frame_history), again.get().getString(R.string.delete));
        assertEquals(View.GONE, again.get().findViewById(R.id.frame_history).getVisibility());
        OnScreen.back(again);
        assertEquals(View.GONE, openSearch().get().findViewById(R.id.frame_history).getVisibility());
    }

    @Test
    public void allShowsCommunitiesUsersAndPostsAndEachTabItsOwnKind() {
        SearchActivity search = openSearch().get();
        type(search, "news");
        OnScreen.waitFor(search, "World News");
        OnScreen.waitFor(search, "Newsroom Desk");
        OnScreen.waitFor(search, "Welcome to News App!");

        String members = " " + search.getString(R.string.tag_joined_count);
        String followers = search.getString(R.string.member_followed_count, "");
        tab(search, R.string.communities);
        OnScreen.waitFor(search, "World News");
        assertFalse(OnScreen.shows(search, followers));
        tab(search, R.string.users);
        OnScreen.waitFor(search, "Newsroom Desk");
        assertFalse(OnScreen.shows(search, members));
        tab(search, R.string.posts);
        OnScreen.waitFor(search, "Welcome to News App!");
        assertFalse(OnScreen.shows(search, members) || OnScreen.shows(search, followers));
    }

    @Test
    public void joinAndFollowFromTheResults() {
        SearchActivity search = openSearch().get();
        type(search, "news");
        tab(search, R.string.communities);
        RecyclerView tags = OnScreen.listShowing(search.getWindow().getDecorView(), "World News");
        TextView join = OnScreen.row(tags, "World News").itemView.findViewById(R.id.tv_follow);
        join.performClick();
        assertEquals(search.getString(R.string.tag_joined), join.getText().toString());
        AppHost.runUntil(() -> new TagApi().tagDetail("t_world", false).toBlocking().single().tag.favored, 10_000);

        tab(search, R.string.users);
        RecyclerView users = OnScreen.listShowing(search.getWindow().getDecorView(), "Newsroom Desk");
        TextView follow = OnScreen.row(users, "Newsroom Desk").itemView.findViewById(R.id.tv_follow);
        follow.performClick();
        assertEquals(search.getString(R.string.followed_text), follow.getText().toString());
        AppHost.runUntil(() -> new FollowApi().myFollowsData(null).toBlocking().single().list.stream()
                .anyMatch(m -> m.uid.equals("u_desk")), 10_000);
    }

    @Test
    public void wordWithNoMatchesShowsTheEmptyView() {
        SearchActivity search = openSearch().get();
        type(search, "xylophone quokka");
        OnScreen.waitFor(search, search.getString(R.string.empty_view_empty));
    }

    @Test
    public void wordIsReportedOnLeaving() {
        String word = "lighthouse" + System.nanoTime();
        ActivityController<SearchActivity> search = openSearch();
        type(search.get(), word);
        assertEquals(0, hotCount(word));
        OnScreen.back(search);
        AppHost.runUntil(() -> hotCount(word) == 1, 10_000);
    }

    /** How often the stand-in has had the word reported (its hot-word counts). */
    @SuppressWarnings("unchecked")
    private static int hotCount(String word) {
        try {
            Object server = StandinServer.startOnce();
            Field storeField = server.getClass().getDeclaredField("store");
            storeField.setAccessible(true);
            Object store = storeField.get(server);
            Field hotWords = store.getClass().getDeclaredField("hotWords");
            hotWords.setAccessible(true);
            synchronized (store) {
                return ((Map<String, Integer>) hotWords.get(store)).getOrDefault(word, 0);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
