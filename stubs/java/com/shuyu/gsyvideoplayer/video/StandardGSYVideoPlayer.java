// Stand-in for the GSYVideoPlayer library (not served): the player view with its controls and states; it decodes no video, so the cover stays up.
package com.shuyu.gsyvideoplayer.video;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.io.File;

/**
 * A subclass's getLayoutId() layout is looked up by id: surface_container, thumb, start, loading,
 * layout_top, layout_bottom, progress, fullscreen, bottom_progressbar, lock_screen, title
 * (each optional but the first two). With no layout, a surface, an empty cover, a start button and
 * a spinner are built. startPlayLogic() prepares (state PREPAREING), and on the next main-loop turn
 * the player is "prepared": state PLAYING, then GSYSampleCallBack.onPrepared. Nothing ends on its
 * own (the length is unknown); pause, resume and release move the states as usual.
 */
public class StandardGSYVideoPlayer extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    public static final int CURRENT_STATE_NORMAL = 0, CURRENT_STATE_PREPAREING = 1, CURRENT_STATE_PLAYING = 2,
            CURRENT_STATE_PLAYING_BUFFERING_START = 3, CURRENT_STATE_PAUSE = 5, CURRENT_STATE_AUTO_COMPLETE = 6,
            CURRENT_STATE_ERROR = 7;
    private static final int V = VISIBLE, I = INVISIBLE;
    protected int mCurrentState = -1;
    protected String mOriginUrl, mTitle;
    protected boolean mLooping, mNeedShowWifiTip = true, mNeedLockFull, mLockCurScreen,
            mIfCurrentIsFullscreen;
    protected AudioManager mAudioManager;
    protected ViewGroup mTextureViewContainer, mTopContainer, mBottomContainer;
    protected RelativeLayout mThumbImageViewLayout;
    protected View mStartButton, mLoadingProgressBar;
    protected ProgressBar mBottomProgressBar;
    protected ImageView mFullscreenButton, mLockScreen;
    protected TextView mTitleTextView;
    protected GSYSampleCallBack mVideoAllCallBack;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable prepared = this::onPrepared;
    private final Runnable dismissControl = () -> {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            setViewShowState(mTopContainer, I);
            setViewShowState(mBottomContainer, I);
            setViewShowState(mStartButton, I);
            setViewShowState(mBottomProgressBar, V);
            setViewShowState(mLockScreen, GONE);
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** 0: build the default views. */
    public int getLayoutId() {
        // The library's own StandardGSYVideoPlayer returns its standard layout resource here, so
        // it always inflates its control layout; this stub returns 0, and init then builds only a
        // surface, an empty cover, a start button and a spinner in code.
        return 0;
    }

    protected void init(Context context) {
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (getLayoutId() != 0) {
            inflate(context, getLayoutId(), this);
            mTextureViewContainer = find("surface_container");
            mThumbImageViewLayout = find("thumb");
            mStartButton = find("start");
            mLoadingProgressBar = find("loading");
            mTopContainer = find("layout_top");
            mBottomContainer = find("layout_bottom");
            mFullscreenButton = find("fullscreen");
            mBottomProgressBar = find("bottom_progressbar");
            mLockScreen = find("lock_screen");
            mTitleTextView = find("title");
            SeekBar progress = find("progress");
            if (progress != null) {
                progress.setOnSeekBarChangeListener(this);
            }
        } else {
            addView(mTextureViewContainer = new FrameLayout(context));
            addView(mThumbImageViewLayout = new RelativeLayout(context));
            ImageView start = new ImageView(context);
            start.setImageResource(android.R.drawable.ic_media_play);
            addView(mStartButton = start, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            addView(mLoadingProgressBar = new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            mLoadingProgressBar.setVisibility(INVISIBLE);
        }
        OnClickListener surfaceClick = v -> {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE
                    || mCurrentState == CURRENT_STATE_PREPAREING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                onClickUiToggle();
            } else {
                clickStart();
            }
        };
        mTextureViewContainer.setOnClickListener(surfaceClick);
        mThumbImageViewLayout.setOnClickListener(surfaceClick);
        if (mStartButton != null) {
            mStartButton.setOnClickListener(v -> {
                if (mCurrentState == CURRENT_STATE_PLAYING) {
                    onVideoPause();
                } else if (mCurrentState == CURRENT_STATE_PAUSE) {
                    onVideoResume();
                } else {
                    clickStart();
                }
            });
        }
        if (mLockScreen != null) {
            mLockScreen.setOnClickListener(v -> mLockCurScreen = !mLockCurScreen);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String idName) {
        // The library binds these views through its own R.id constants, but this stub resolves
        // each id by its name in the app's package, so the app's layout must use these exact id
        // names.
        return (T) findViewById(getResources().getIdentifier(idName, "id", getContext().getPackageName()));
    }

    private void clickStart() {
        if (!isShowNetConfirm()) {
            startPlayLogic();
            return;
        }
        // The library's Wi-Fi dialog takes its text from the library's own string resources; this
        // stub shows a fixed English message with the platform's OK and Cancel labels.
        new AlertDialog.Builder(getContext()).setMessage("No Wi-Fi: play over mobile data?")
                .setPositiveButton(android.R.string.ok, (d, w) -> startPlayLogic())
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    protected boolean isShowNetConfirm() {
        return mNeedShowWifiTip && mOriginUrl != null && !mOriginUrl.startsWith("file") && !CommonUtil.isWifiConnected(getContext());
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, title, true);
    }

    /** A player that holds the playback slot gives it up first. */
    protected boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title, boolean changeState) {
        if (getGSYVideoManager().listener() == this) {
            GSYVideoManager.releaseAllVideos();
        }
        mOriginUrl = url;
        mTitle = title;
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        if (changeState) {
            setStateAndUi(CURRENT_STATE_NORMAL);
        }
        return true;
    }

    public void startPlayLogic() {
        prepareVideo();
    }

    /** Takes the playback slot from the player that holds it. */
    protected void prepareVideo() {
        GSYVideoManager manager = getGSYVideoManager();
        if (manager.listener() != null) {
            manager.listener().onCompletion();
        }
        manager.setListener(this);
        manager.prepare();
        setStateAndUi(CURRENT_STATE_PREPAREING);
        handler.post(prepared);
    }

    private void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        getGSYVideoManager().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING) {
            getGSYVideoManager().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Playback stopped (the slot went to another player or was released). */
    public void onCompletion() {
        handler.removeCallbacks(prepared);
        handler.removeCallbacks(dismissControl);
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** Playback reached the end. */
    public void onAutoCompletion() {
        getGSYVideoManager().pause();
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mLooping) {
            startPlayLogic();
        }
    }

    /** Called when video frames draw: never here. */
    public void onSurfaceUpdated(Surface surface) {
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        switch (state) {
            case CURRENT_STATE_NORMAL:
                ui(V, I, V, I, V, I);
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_ERROR:
                ui(I, I, V, I, I, I);
                break;
        }
    }

    private void ui(int top, int bottom, int start, int loading, int thumb, int bottomProgress) {
        setViewShowState(mTopContainer, top);
        setViewShowState(mBottomContainer, bottom);
        setViewShowState(mStartButton, start);
        setViewShowState(mLoadingProgressBar, loading);
        setViewShowState(mThumbImageViewLayout, thumb);
        setViewShowState(mBottomProgressBar, bottomProgress);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        updateStartImage();
    }

    protected void changeUiToPreparingShow() {
        ui(V, V, I, V, I, I);
    }

    protected void changeUiToPrepareingClear() {
        ui(I, I, I, V, I, I);
    }

    protected void changeUiToPlayingShow() {
        ui(V, V, V, I, I, I);
    }

    protected void changeUiToPlayingClear() {
        ui(I, I, I, I, I, V);
    }

    protected void changeUiToPauseShow() {
        ui(V, V, V, I, I, I);
    }

    protected void changeUiToPauseClear() {
        ui(I, I, I, I, I, V);
    }

    protected void changeUiToPlayingBufferingShow() {
        ui(V, V, I, V, I, I);
    }

    protected void changeUiToPlayingBufferingClear() {
        ui(I, I, I, V, I, V);
    }

    protected void changeUiToCompleteShow() {
        ui(V, V, V, I, V, I);
    }

    protected void changeUiToCompleteClear() {
        ui(I, I, V, I, V, V);
    }

    /** Shows or hides the controls on a tap. */
    protected void onClickUiToggle() {
        if (mStartButton != null && mStartButton.getVisibility() == VISIBLE) {
            dismissControl.run();
        } else {
            setViewShowState(mTopContainer, V);
            setViewShowState(mBottomContainer, V);
            setViewShowState(mStartButton, V);
            startDismissControlViewTimer();
        }
    }

    /** Hides the controls 2.5 s from now while playing. */
    protected void startDismissControlViewTimer() {
        handler.removeCallbacks(dismissControl);
        handler.postDelayed(dismissControl, 2500);
    }

    /** The stand-in has no icons of its own: subclasses set them. */
    protected void updateStartImage() {
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    /** Seeking needs a known length: dragging only holds the controls up. */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(dismissControl);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        startDismissControlViewTimer();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /** Touch gestures (seek, volume, brightness): the stand-in handles none, so this keeps nothing. */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mVideoAllCallBack = callBack;
    }
}
