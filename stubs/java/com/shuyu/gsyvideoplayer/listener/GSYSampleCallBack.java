// Stand-in for the GSYVideoPlayer library (not served): player callbacks, all empty; the stand-in calls onPrepared (it has no fullscreen switch).
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    /** objects: the title, then the player. */
    public void onPrepared(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
