// Stand-in for the GSYVideoPlayer library (not served): the single playback slot; decodes nothing, so it keeps only the played time.
package com.shuyu.gsyvideoplayer;

import android.os.SystemClock;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private StandardGSYVideoPlayer listener;
    private long played, startedAt = -1;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Stops the player that holds the slot (it goes back to its normal state). */
    public static void releaseAllVideos() {
        StandardGSYVideoPlayer player = INSTANCE.listener;
        INSTANCE.listener = null;
        INSTANCE.pause();
        if (player != null) {
            player.onCompletion();
        }
    }

    public static void onPause() {
        if (INSTANCE.listener != null) {
            INSTANCE.listener.onVideoPause();
        }
    }

    /** Nothing is decoded, so there is no sound to mute. */
    public void setNeedMute(boolean needMute) {
    }

    public void setListener(StandardGSYVideoPlayer player) {
        listener = player;
    }

    public StandardGSYVideoPlayer listener() {
        return listener;
    }

    public void prepare() {
        played = 0;
        startedAt = -1;
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public void pause() {
        played = getCurrentPosition();
        startedAt = -1;
    }

    /** Milliseconds played. */
    public long getCurrentPosition() {
        return played + (startedAt < 0 ? 0 : SystemClock.elapsedRealtime() - startedAt);
    }

    /** 0: unknown, as nothing is decoded. */
    public long getDuration() {
        return 0;
    }
}
