package com.cyrimex.android.ui.recommend;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrimex.android.event.VideoPauseEvent;
import com.cyrimex.android.ui.post.video.ListVideoPlayer;
import com.cyrimex.android.utils.AutoPlayManager;
import com.cyrimex.android.widget.post.GifPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.greenrobot.eventbus.EventBus;

/**
 * List autoplay. Once the list settles, the first player (view id playId) that is wholly on screen
 * with its centre between rangeTop and rangeBottom starts, if AutoPlayManager allows autoplay on
 * the current network. A playing video that leaves the screen is released. YouTube players load
 * only on a tap, so they are never started here.
 */
public class ScrollCalculatorHelper {
    /** Lets a fling settle, so not every player it passes starts. */
    private static final int PLAY_DELAY = 400;
    private final int playId;
    private final int rangeTop;
    private final int rangeBottom;
    private int firstVisible = -1;
    private View target;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked again, since the list may have moved during the delay.
            if (target != null && inRange(target)) {
                start(target);
            }
            target = null;
        }
    };

    public ScrollCalculatorHelper(int playId, int rangeTop, int rangeBottom) {
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }

    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            playVideo(view, false);
        }
    }

    /**
     * Called on every scroll step; acts only when the first visible row changes.
     */
    public void onScroll(RecyclerView view, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        if (firstVisible == firstVisibleItem) {
            return;
        }
        firstVisible = firstVisibleItem;
        StandardGSYVideoPlayer playing = GSYVideoManager.instance().listener();
        if (playing != null && !visible(playing, false)) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    /**
     * Looks for the player to start among the laid-out rows. now starts it at once instead of after
     * the settle delay.
     */
    public void playVideo(RecyclerView view, boolean now) {
        handler.removeCallbacks(playRunnable);
        target = null;
        if (view == null || !autoPlay(view.getContext())) {
            return;
        }
        for (int i = 0; i < view.getChildCount(); i++) {
            View player = view.getChildAt(i).findViewById(playId);
            if (player != null && inRange(player)) {
                target = player;
                if (now) {
                    playRunnable.run();
                } else {
                    handler.postDelayed(playRunnable, PLAY_DELAY);
                }
                return;
            }
        }
    }

    /**
     * Cancels a pending start and pauses what plays; YouTube players pause on VideoPauseEvent.
     */
    public void pause() {
        handler.removeCallbacks(playRunnable);
        target = null;
        GSYVideoManager.onPause();
        EventBus.getDefault().post(new VideoPauseEvent());
    }

    public void release() {
        handler.removeCallbacks(playRunnable);
        target = null;
        GSYVideoManager.releaseAllVideos();
    }

    private void start(View player) {
        if (player instanceof GifPlayer) {
            if (!((GifPlayer) player).isPlaying()) {
                ((GifPlayer) player).play();
            }
        } else if (player instanceof ListVideoPlayer) {
            // The player already holding the playback slot was paused, so it resumes.
            if (GSYVideoManager.instance().listener() == player) {
                ((ListVideoPlayer) player).onVideoResume();
            } else {
                ((ListVideoPlayer) player).startPlayLogic();
            }
        }
    }

    private boolean inRange(View player) {
        if (!visible(player, true)) {
            return false;
        }
        int[] location = new int[2];
        player.getLocationOnScreen(location);
        int centre = location[1] + player.getHeight() / 2;
        return centre >= rangeTop && centre <= rangeBottom;
    }

    /**
     * whole: the full height is on screen; otherwise any part of it.
     */
    private static boolean visible(View view, boolean whole) {
        Rect rect = new Rect();
        return view.isShown() && view.getLocalVisibleRect(rect) && (!whole || rect.height() == view.getHeight());
    }

    private static boolean autoPlay(Context context) {
        return CommonUtil.isWifiConnected(context) ? AutoPlayManager.autoPlayWifi : AutoPlayManager.autoPlayMobile;
    }
}
