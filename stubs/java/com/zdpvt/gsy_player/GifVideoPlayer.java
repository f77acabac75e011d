// Stand-in for the app's unpublished GSY-based GIF player: a StandardGSYVideoPlayer that reports frames showing / back to normal.
package com.zdpvt.gsy_player;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GifVideoPlayer extends StandardGSYVideoPlayer {
    private VideoCallBack callBack;

    public interface VideoCallBack {
        /** Frames show (the cover may go): never called here, as nothing is decoded. */
        void play();

        /** Back to the normal (stopped) state. */
        void changeNormal();
    }

    public GifVideoPlayer(Context context) {
        super(context);
    }

    public GifVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(VideoCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        if (callBack != null && state == CURRENT_STATE_NORMAL) {
            callBack.changeNormal();
        }
    }
}
