/*
 * Starts the app on the feed, finds a post's card with PostSteps.card, and taps its media through
 * to the inline players, the full-screen player and the media viewer. It checks saved files
 * through the last media-scanner broadcast that the app sends, whose file path must lie in
 * PathManager's video directory or picture directory. Playback is judged by the players'
 * CURRENT_STATE_PLAYING state. A video's end is reached by calling onAutoCompletion directly, and
 * swipes are built from raw MotionEvents sent to the ViewPager.
 */
package com.cyrimex.android.ui.post;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyrimex.android.AppHost;
import com.cyrimex.android.R;
import com.cyrimex.android.manager.PathManager;
import com.cyrimex.android.ui.MainActivity;
import com.cyrimex.android.ui.UserSteps;
import com.cyrimex.android.ui.mediabrowse.MediaBrowseActivity;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
import com.cyrimex.android.ui.post.video.ListVideoPlayer;
import com.cyrimex.android.ui.post.video.VideoPlayerActivity;
import com.cyrimex.android.utils.StringUtil;
import com.cyrimex.android.widget.post.GifPlayer;
import com.zdpvt.gsy_player.GifVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static com.cyrimex.android.ui.post.PostSteps.card;
import static com.cyrimex.android.ui.post.PostSteps.post;
import static com.cyrimex.android.ui.UserSteps.waitFor;
import static com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer.CURRENT_STATE_PLAYING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Media on the cards and full screen, from the app's start: a GIF, a video (inline, full screen,
 * its download at the end), a YouTube video, and the pictures of a card and of a post's detail in
 * the media viewer (swipe, save).
 */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    @Test
    public void gifCardPlaysOnATapAndOpensFullScreenOnTheNextEachTime() throws Exception {
        MainActivity main = UserSteps.startOnFeed();
        // The card of post p_gif, found by its id through PostSteps.card.
        View card = card(main, "p_gif");
        GifPlayer gif = card.findViewById(R.id.video_item_player);
        // Two rounds show that after the viewer closes, the card again plays on the first tap and
        // opens full screen on the second.
        for (int time = 0; time < 2; time++) {
            card.findViewById(R.id.cover).performClick();
            AppHost.settle(500);
            assertTrue(gif.isPlaying());
            assertEquals(View.VISIBLE, gif.findViewById(R.id.gif_video).getVisibility());
            AppHost.screenshot(main, "gif-card-playing");

            // A second tap on the same cover, while the GIF plays, opens the media viewer.
            card.findViewById(R.id.cover).performClick();
            MediaBrowseActivity browse = AppHost.next(main, MediaBrowseActivity.class);
            GifVideoPlayer page = browse.findViewById(R.id.video_player);
            AppHost.runUntil(() -> page.getCurrentState() == CURRENT_STATE_PLAYING, 10_000);
            // Finishing the viewer returns to the feed, ready for the next round.
            browse.finish();
            AppHost.settle(500);
        }
    }

    @Test
    public void videoCardPlaysInlineThenFullScreenWhereItsEndOffersTheDownload() throws Exception {
        MainActivity main = UserSteps.startOnFeed();
        View card = card(main, "p_goal");
        ListVideoPlayer inline = card.findViewById(R.id.video_item_player);
        // The start button plays the video inline in the card.
        inline.findViewById(R.id.start).performClick();
        AppHost.runUntil(() -> inline.getCurrentState() == CURRENT_STATE_PLAYING, 5_000);

        // The fullscreen button opens VideoPlayerActivity, where the video plays again.
        card.findViewById(R.id.fullscreen).performClick();
        VideoPlayerActivity full = AppHost.next(main, VideoPlayerActivity.class);
        ListVideoPlayer player = full.findViewById(R.id.video_player);
        AppHost.runUntil(() -> player.getCurrentState() == CURRENT_STATE_PLAYING, 5_000);
        // The player reaches the video's end (its library's part: the stand-in decodes nothing).
        player.onAutoCompletion();
        // Download, cancel and download again at once: the file holds the video once.
        player.findViewById(R.id.iv_download).performClick();
        // The main looper is drained between taps, so each click is handled before the next one.
        shadowOf(Looper.getMainLooper()).idle();
        player.findViewById(R.id.iv_download_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        player.findViewById(R.id.iv_download).performClick();
        // The success row shows once the download has been written.
        AppHost.runUntil(() -> player.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE, 10_000);
        AppHost.screenshot(full, "video-downloaded-once");
        // The saved file is the one that the last media-scanner broadcast names.
        File saved = new File(scanned().getPath());
        // The parent directory plus "/" equals videoDir(), so videoDir() ends with a slash.
        assertEquals(PathManager.instance().videoDir(), saved.getParent() + "/");
        // The saved file's length must equal that of stubs/server/clip.mp4.
        assertEquals(new File("stubs/server/clip.mp4").length(), saved.length());
    }

    @Test
    public void youtubeCardLoadsItsPlayerOnATap() {
        MainActivity main = UserSteps.startOnFeed();
        View card = card(main, "p_noodles_video");
        // The play icon hides the cover and loads the player HTML into the card's WebView.
        card.findViewById(R.id.iv_play).performClick();
        WebView player = card.findViewById(R.id.video_item_player);
        assertEquals(View.GONE, card.findViewById(R.id.wiv_cover).getVisibility());
        // The HTML is loaded with the YouTube site as its base URL.
        assertEquals("https://www.youtube.com", shadowOf(player).getLastLoadDataWithBaseURL().baseUrl);
        // The HTML must contain the video id, written inside double quotes.
        assertTrue(shadowOf(player).getLastLoadDataWithBaseURL().data.contains("\"M7lc1UVf-VE\""));
    }

    @Test
    public void picturesOfACardAndOfADetailOpenFullScreenToSwipeAndSave() {
        MainActivity main = UserSteps.startOnFeed();
        ViewGroup pictures = card(main, "p_harbour").findViewById(R.id.postImages);
        // Child 1 is the second of the card's three pictures, so the viewer opens at "2/3".
        pictures.getChildAt(1).performClick();
        MediaBrowseActivity viewer = AppHost.next(main, MediaBrowseActivity.class);
        waitFor(viewer, "2/3");
        swipeLeft(viewer);
        // One swipe left moves the viewer from the second picture to the third.
        waitFor(viewer, "3/3");
        viewer.findViewById(R.id.iv_download).performClick();
        waitFor(viewer, viewer.getString(R.string.media_browse_saved));
        File saved = new File(scanned().getPath());
        // A saved picture's name is the MD5 hex of its raw_url plus ".png", inside the picture
        // directory; imgs index 2 is the third picture, which is the page shown.
        assertEquals(PathManager.instance().getSavePicDir() + StringUtil.toMD5Hex(post("p_harbour").imgs.get(2).raw_url) + ".png", saved.getPath());
        assertTrue(saved.length() > 0);

        card(main, "p_harbour").performClick();
        PostDetailActivity detail = AppHost.next(main, PostDetailActivity.class);
        ViewGroup header = detail.findViewById(R.id.postImages);
        // In the detail screen, the first header picture opens the viewer at "1/3".
        header.getChildAt(0).performClick();
        waitFor(AppHost.next(detail, MediaBrowseActivity.class), "1/3");
    }

    /** The file the app last asked the media scanner to add. */
    private static Uri scanned() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast the application sent must be a scan request, and its data is the
        // saved file's URI.
        Intent last = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, last.getAction());
        return last.getData();
    }

    /** The user drags the viewer's page to the left, and the screen draws while it settles. */
    private static void swipeLeft(MediaBrowseActivity viewer) {
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        long down = SystemClock.uptimeMillis();
        // The drag runs at mid-height from 90% to 10% of the width, in three moves 20 ms apart,
        // and lifts at 80 ms.
        int y = pager.getHeight() / 2;
        float[] xs = {pager.getWidth() * 0.9f, pager.getWidth() * 0.7f, pager.getWidth() * 0.4f, pager.getWidth() * 0.1f};
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        for (int i = 1; i < xs.length; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, xs[i], y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
        // Frames are drawn for 1000 so that the page settles before the caller reads the counter.
        UserSteps.frames(viewer, 1000);
    }
}
