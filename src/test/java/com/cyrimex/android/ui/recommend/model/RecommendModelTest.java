/*
 * Checks the feed model's list and its file cache against a subclass whose API hands out pages
 * queued in advance. The test refreshes, loads more and refreshes again, checking the adapter's
 * list size and the cached file after each step. It then opens a second model on the same cache
 * path to read back what the first one saved. Disk writes finish later, so each file check polls
 * until it matches.
 */
package com.cyrimex.android.ui.recommend.model;

import com.cyrimex.android.AppHost;
import com.cyrimex.android.json.post.PostDataJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.manager.PathManager;
import com.cyrimex.android.ui.recommend.PostAdapter;
import com.cyrimex.android.utils.FileEx;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;

/** The popular feed's list and file cache: pages replace or extend the list, the cache keeps 40. */
@RunWith(RobolectricTestRunner.class)
public class RecommendModelTest {

    /** A feed whose pages are given, one per request. */
    private static class Pages extends RecommendModel {
        /**
         * Each getApi call removes the head page, in the order added; once the queue is empty,
         * poll yields null, so posts is null.
         */
        final Deque<List<PostJson>> pages = new ArrayDeque<>();

        @Override
        public Observable<PostDataJson> getApi() {
            PostDataJson json = new PostDataJson();
            json.posts = pages.poll();
            json.has_more = true;
            return Observable.just(json);
        }

        @Override
        public String getCachePath() {
            // Every Pages instance uses this one path, which is how the second model in the test
            // reads what the first one wrote.
            return PathManager.instance().dataDir() + "test_feed.dat";
        }
    }

    /**
     * Pids run from "p"+from up to but not including "p"+to; page(25, 40) gives p25 to p39, which
     * is 15 posts.
     */
    private static List<PostJson> page(int from, int to) {
        List<PostJson> out = new ArrayList<>();
        for (int i = from; i < to; i++) {
            PostJson post = new PostJson();
            post.pid = "p" + i;
            post.text = "post " + i;
            out.add(post);
        }
        return out;
    }

    private static PostAdapter adapter(RecommendModel model) {
        PostAdapter adapter = new PostAdapter(RuntimeEnvironment.getApplication(), 1);
        model.setAdapter(adapter);
        return adapter;
    }

    /** The cache's first pid once it holds count posts headed by first (the file is saved on io). */
    private static String cached(Pages model, int count, String first) {
        File file = new File(model.getCachePath());
        // Waits up to 5000 ms for the file to hold count posts headed by first, then reads the
        // file again and returns that head pid.
        AppHost.runUntil(() -> {
            JSONObject json = FileEx.loadFromFile(file, "UTF-8");
            return json != null && json.optJSONArray("posts").length() == count
                    && first.equals(json.optJSONArray("posts").optJSONObject(0).optString("pid"));
        }, 5000);
        return FileEx.loadFromFile(file, "UTF-8").optJSONArray("posts").optJSONObject(0).optString("pid");
    }

    @Test
    public void pagesDedupeAndCacheKeepsNewestForty() {
        Pages model = new Pages();
        PostAdapter adapter = adapter(model);
        model.pages.add(page(0, 30));
        // This page overlaps the first on p25 to p29, so loadMore should add only its 10 new
        // posts: 30 + 10 = 40.
        model.pages.add(page(25, 40));
        model.pages.add(page(100, 110));

        model.refresh();
        AppHost.runUntil(() -> adapter.getData().size() == 30, 5000);
        assertEquals("p0", cached(model, 30, "p0"));

        model.loadMore();
        AppHost.runUntil(() -> adapter.getData().size() == 40, 5000);
        assertEquals(40, adapter.getData().stream().map(post -> post.pid).distinct().count());
        assertEquals("p0", cached(model, 40, "p0"));

        // The third page, p100 to p109, replaces the list, leaving 10 rows, while the cache keeps
        // 40: the 10 new posts followed by p0 to p29.
        model.refresh();
        AppHost.runUntil(() -> adapter.getData().size() == 10, 5000);
        assertEquals("p100", cached(model, 40, "p100"));

        Pages next = new Pages();
        PostAdapter shown = adapter(next);
        // An empty page is queued so that any request this model makes gets an empty list instead
        // of null.
        next.pages.add(new ArrayList<>());
        next.loadCache();
        AppHost.runUntil(() -> shown.getData().size() == 40, 5000);
        // The list comes only from the file the first model saved: p100 first and p29 last, at
        // index 39.
        assertEquals("p100", shown.getData().get(0).pid);
        assertEquals("p29", shown.getData().get(39).pid);
    }
}
