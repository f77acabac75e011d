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
 * List autoplay. Once the list settles, the first player (view id playId) whose middle is on
 * screen between rangeTop and rangeBottom starts, if AutoPlayManager allows autoplay on the current
 * network. A playing video that leaves the screen is released. YouTube players load only on a tap,
 * so they are never started here.
 */
public class ScrollCalculatorHelper {
    /**
     * Lets a fling or a pager page settle, so not every player passing by starts.
     */
    private static final int PLAY_DELAY = 400;
    private final int playId;
    private final int rangeTop;
    private final int rangeBottom;
    private int firstVisible = -1;
    private RecyclerView list;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            View player = find(list);
            if (player != null) {
                start(player);
            }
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
        if (playing != null && !playing.getLocalVisibleRect(new Rect())) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    /**
     * now starts a player in range at once; with none (say the list is a page still sliding in) or
     * without now, the list is checked again once settled.
     */
    public void playVideo(RecyclerView view, boolean now) {
        handler.removeCallbacks(playRunnable);
        list = view;
        if (view == null || !autoPlay(view.getContext())) {
            return;
        }
        View player = now ? find(view) : null;
        if (player != null) {
            start(player);
        } else {
            handler.postDelayed(playRunnable, PLAY_DELAY);
        }
    }

    /**
     * Cancels a pending start and pauses what plays; YouTube players pause on VideoPauseEvent.
     */
    public void pause() {
        handler.removeCallbacks(playRunnable);
        GSYVideoManager.onPause();
        EventBus.getDefault().post(new VideoPauseEvent());
    }

    public void release() {
        handler.removeCallbacks(playRunnable);
        GSYVideoManager.releaseAllVideos();
    }

    private View find(RecyclerView view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View player = view.getChildAt(i).findViewById(playId);
            if (player != null && inRange(player)) {
                return player;
            }
        }
        return null;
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

    /**
     * The player's middle is on screen and inside the band.
     */
    private boolean inRange(View player) {
        Rect rect = new Rect();
        int half = player.getHeight() / 2;
        if (!player.isShown() || !player.getLocalVisibleRect(rect) || rect.top > half || rect.bottom < half) {
            return false;
        }
        int[] location = new int[2];
        player.getLocationOnScreen(location);
        return location[1] + half >= rangeTop && location[1] + half <= rangeBottom;
    }

    private static boolean autoPlay(Context context) {
        return CommonUtil.isWifiConnected(context) ? AutoPlayManager.autoPlayWifi : AutoPlayManager.autoPlayMobile;
    }
}
