/*
 * Checks the helpers that find and drop posts in feed lists, and the store of read post ids
 * together with its file.
 */
package com.cyrimex.android.utils;

import com.cyrimex.android.AppHost;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.manager.PathManager;
import com.cyrimex.android.ui.recommend.PostAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The feeds' list rules and the read marks. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    private static PostJson post(String pid) {
        PostJson p = new PostJson();
        p.pid = pid;
        return p;
    }

    @Test
    public void postPositionsAndDuplicates() {
        // The header string takes position 0, so "b" is at 2; a missing pid gives -1.
        List<Object> rows = Arrays.asList("header", post("a"), post("b"));
        assertEquals(2, DataUtils.findPostPositionByPid(rows, "b"));
        assertEquals(-1, DataUtils.findPostPositionByPid(rows, "z"));

        PostAdapter adapter = new PostAdapter(RuntimeEnvironment.getApplication());
        adapter.setDataWithoutNotify(new ArrayList<>(Arrays.asList(post("a"))));
        List<PostJson> page = new ArrayList<>(Arrays.asList(post("a"), post("b"), post("b"), post("c")));
        // Each of the two calls drops one post here: 4 to 3, then 3 to 2, leaving b then c.
        DataUtils.removeDup(adapter, page);
        assertEquals(3, page.size());
        DataUtils.removeAllDup(adapter, page);
        assertEquals(2, page.size());
        assertEquals("c", page.get(1).pid);
    }

    @Test
    public void readPostsAreKeptAndSaved() {
        PostReadUtil reads = PostReadUtil.getInstance();
        // After r0 to r499, r0 again and then r500 are added; r0 is still read while r1 is not.
        for (int i = 0; i < 500; i++) {
            reads.putPost("r" + i);
        }
        reads.putPost("r0");
        reads.putPost("r500");
        assertTrue(reads.isRead("r0"));
        assertFalse(reads.isRead("r1"));

        File file = new File(PathManager.instance().dataDir() + "post_read.dat");
        reads.saveCache();
        // The save lands later, so the test waits for a non-empty file holding r500 and not r1.
        AppHost.runUntil(() -> file.length() > 0, 5000);
        String saved = FileEx.loadFromFileStr(file, "UTF-8");
        assertTrue(saved.contains("\"r500\"") && !saved.contains("\"r1\""));
        // The file is replaced by one saved pid and a mark is added in memory; after loading, both
        // read as seen.
        FileEx.saveToFile("[\"saved\"]", file, "UTF-8");
        reads.putPost("unsaved");
        reads.loadCache();
        AppHost.runUntil(() -> reads.isRead("saved"), 5000);
        assertTrue(reads.isRead("unsaved"));
    }
}
