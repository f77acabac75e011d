/*
 * Puts a TagSelectAdapter into a RecyclerView inside a bare activity and reads each visible row's
 * text after idling the main looper. One test checks that headers come before data rows and are
 * counted in adapter positions while the data indexes skip them. The other test walks the
 * load-more footer through its loading, error and no-more states, with loadMores counting how
 * often the footer asks for a page.
 */
package com.cyrimex.android.ui.base;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrimex.android.R;
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.ui.post.tag.TagSelectAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Rows of a HeaderAdapter (the tag picker's) as a RecyclerView shows them: headers, data rows, the load-more footer. */
@RunWith(RobolectricTestRunner.class)
public class HeaderAdapterTest {
    private Activity activity;
    private RecyclerView list;
    private TagSelectAdapter adapter;
    /**
     * JUnit builds a new instance for each test, so this count starts at 0 every time.
     */
    private int loadMores;

    @Before
    public void showList() {
        activity = Robolectric.setupActivity(Activity.class);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new TagSelectAdapter(activity, 1);
        adapter.setOnRefreshListener(new OnBHRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loadMores++;
            }
        });
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Each test starts from three data rows, A, B and C, with no headers and with load-more
        // not enabled.
        adapter.setData(tags("A", "B", "C"));
    }

    private static List<BaseTagJson> tags(String... names) {
        List<BaseTagJson> tags = new ArrayList<>();
        for (String name : names) {
            BaseTagJson tag = new BaseTagJson();
            // The tid is built from the name, so every tag made here is distinct.
            tag.tid = "t_" + name;
            tag.name = name;
            tags.add(tag);
        }
        return tags;
    }

    private TextView text(String s) {
        TextView v = new TextView(activity);
        v.setText(s);
        return v;
    }

    /** The text each row shows, top to bottom: a tag's name, a header's text, the footer's text. */
    private List<String> rows() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Idling a second time lets work posted during the first idle run, such as a bind that
        // calls onLoadMore, before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View name = row.findViewById(R.id.tv_name);
            // Tag rows keep their name in tv_name. Otherwise a row that is a group shows its first
            // child's text, and any other row is read as a TextView directly.
            View shown = name != null ? name : row instanceof ViewGroup ? ((ViewGroup) row).getChildAt(0) : row;
            out.add(((TextView) shown).getText().toString());
        }
        return out;
    }

    @Test
    public void headersComeFirstAndAdapterPositionsCountThem() {
        TextView banner = text("banner");
        adapter.addHeaderView(text("cards"));
        adapter.addHeaderViewFirst(banner);
        // Removing null leaves both headers in place, and the count just below checks that.
        adapter.removeHeaderView(null);
        assertEquals(2, adapter.getHeadViewCount());
        assertEquals(Arrays.asList("banner", "cards", "A", "B", "C"), rows());
        assertEquals(5, adapter.getItemCount());
        // Both headers share a view type, and the data rows use type 0, which differs from the
        // header type.
        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(1));
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(2));
        assertEquals(0, adapter.getItemViewType(2));

        // 3 is an adapter position that counts the 2 headers, so it removes data index 1, which is
        // "B".
        adapter.remove(3);
        assertEquals(Arrays.asList("banner", "cards", "A", "C"), rows());
        // insert takes a data index, so Z becomes data item 0 and shows at adapter position 2,
        // right after the headers.
        adapter.insert(0, tags("Z").get(0));
        assertEquals(Arrays.asList("banner", "cards", "Z", "A", "C"), rows());
        adapter.removeHeaderView(banner);
        assertEquals(Arrays.asList("cards", "Z", "A", "C"), rows());
        assertEquals("Z", adapter.getData().get(0).name);
    }

    @Test
    public void footerAsksForTheNextPageOnceUntilItArrivesAndTellsTheEnd() {
        String loading = activity.getString(R.string.header_adapter_loading);
        adapter.setEnableLoadmore(true);
        // Enabling load-more adds one footer row, so 3 tags give 4 items and the footer at
        // position 3 has a type other than 0.
        assertEquals(4, adapter.getItemCount());
        assertNotEquals(0, adapter.getItemViewType(3));
        assertEquals(Arrays.asList("A", "B", "C", loading), rows());
        assertEquals(1, loadMores);
        // Binding the footer again does not ask for another page until new data arrives, so the
        // count stays at 1.
        adapter.notifyItemChanged(3);
        rows();
        assertEquals(1, loadMores);

        adapter.addData(tags("D"));
        assertEquals(Arrays.asList("A", "B", "C", "D", loading), rows());
        // addData moves the footer to position 4, and binding it there asks once more, which makes
        // the count 2.
        assertEquals(2, loadMores);

        adapter.finishLoadmoreWithError();
        List<String> shown = rows();
        assertEquals(activity.getString(R.string.header_adapter_error), shown.get(4));
        // Clicking the footer in its error state puts it back to loading and asks again, which
        // makes the count 3.
        list.getChildAt(4).performClick();
        assertEquals(loading, rows().get(4));
        assertEquals(3, loadMores);

        adapter.finishLoadmoreWithNoMoreData();
        assertEquals(activity.getString(R.string.header_adapter_no_more), rows().get(4));
        // In the no-more state a click asks for nothing, so the count stays at 3.
        list.getChildAt(4).performClick();
        rows();
        assertEquals(3, loadMores);
    }
}
