package com.cyrimex.android.ui.search;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrimex.android.AppHost;
import com.cyrimex.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The rules that search's history rests on: the five newest words are kept, and a word searched again moves to the front. */
@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {

    @Test
    public void historyKeepsTheFiveNewestWordsAndMovesARepeatedOneToTheFront() {
        for (String word : Arrays.asList("ferry", "noodles", "market", "goal", "space", "phone")) {
            search(word);
        }
        assertEquals(Arrays.asList("phone", "space", "goal", "market", "noodles"), history());
        search("market");
        assertEquals(Arrays.asList("market", "phone", "space", "goal", "noodles"), history());
    }

    /** Searches the word on a new search screen and leaves it. */
    private static void search(String word) {
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class).setup();
        ((EditText) search.get().findViewById(R.id.et_search)).setText(word);
        AppHost.settle(100);
        search.pause().stop().destroy();
    }

    /** The history's words as the next search screen shows them. */
    private static List<String> history() {
        ViewGroup chips = Robolectric.buildActivity(SearchActivity.class).setup().get().findViewById(R.id.fl_layout_history);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            out.add(((TextView) chips.getChildAt(i)).getText().toString());
        }
        return out;
    }
}
