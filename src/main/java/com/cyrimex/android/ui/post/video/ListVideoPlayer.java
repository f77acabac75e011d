/*
 * A feed video player built on the standard GSY player. It adds a mute toggle, a share and
 * download overlay that appears after playback ends, its own visibility rules for the control
 * views, and playback analytics. prepareVideo records when loading starts and resets the counters.
 * changeUiToPlayingShow starts timing playback and reports the load time once per prepare.
 * onVideoPause and onAutoCompletion add the elapsed time, report the total and zero it. A download
 * streams the post's first video to a file on an io thread and feeds Progress values to the main
 * thread, where they drive the progress ring and the success panel.
 */
package com.cyrimex.android.ui.post.video;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrimex.android.R;
import com.cyrimex.android.bean.Progress;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.manager.PathManager;
import com.cyrimex.android.utils.AutoPlayManager;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.utils.FileEx;
import com.cyrimex.android.utils.LogUtils;
import com.cyrimex.android.utils.ShareUtil;
import com.cyrimex.android.utils.StringUtil;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.RoundProgressBar;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import moe.codeest.enviews.ENDownloadView;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ListVideoPlayer extends StandardGSYVideoPlayer {

    /**
     * Set by the close button and cleared after download() is called from the download click. It
     * is read by the io-thread copy loop, which is why it is volatile.
     */
    private volatile boolean isCancel;
    /** Counts the downloads started; a loop whose number is no longer the last one stops like a cancelled one. */
    private volatile int downloadCount;

    /**
     * Its max is reset to 100 at the start of each download, then replaced by the byte total once
     * the first type-2 update arrives.
     */
    @BindView(R.id.roundPBar) RoundProgressBar progressView;

    @BindView(R.id.ll_share) View ll_share;
    @BindView(R.id.fl_container) View fl_container;
    @BindView(R.id.fl_download) View fl_download;
    @BindView(R.id.ll_progress) View ll_progress;
    @BindView(R.id.ll_success) View ll_success;

    /**
     * Wall-clock time at which prepareVideo ran. The load duration is measured from here to the
     * first playing show. While it is 0, that report is skipped.
     */
    private long startTime;
    /**
     * Source name taken from the hosting context, passed as the last argument to each report call
     * in this class.
     */
    private String refer;

    /**
     * True while the playing UI is shown; set false on prepare, pause and buffering.
     */
    private boolean isPlaying;
    /**
     * Makes the manual-play-success and load-duration reports fire only on the first playing show
     * after each prepareVideo.
     */
    private boolean isFirst = true;

    /**
     * Start of the current playing stretch, or 0 when no time is being counted. Example: playing
     * shows at 10 000 ms and a pause arrives at 13 500 ms, so duration grows by 3 500 and is
     * reported.
     */
    private long startPlayTime;
    private long duration;

    ImageView iv_voice;
    private PostJson mPost;

    /**
     * Replaced by a new client on every download, assigned from the io thread.
     */
    private OkHttpClient okHttpClient;

    /**
     * True once playback auto-completes and the share overlay is shown; cleared again whenever
     * playback restarts.
     */
    public boolean isShowShare;

    public ListVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public ListVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListVideoPlayer(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_video_list;
    }

    /**
     * Binds the views, shows the thumbnail for idle or error states, and brings the mute icon and
     * global flag in line with the music stream volume.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        // Fills the @BindView fields and the onClickShare listener through
        // ListVideoPlayer_ViewBinding, which fails if any required view is absent from the layout.
        ButterKnife.bind(this);

        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }

        iv_voice = (ImageView) findViewById(R.id.iv_voice);

        // Only a zero volume changes the flag. A nonzero volume leaves VideoManager.isMute as it
        // was.
        if (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            VideoManager.isMute = true;
            iv_voice.setImageResource(R.drawable.ic_video_voice_close);
        }

        // Each tap flips the shared flag, the icon and the system music-stream mute together, so
        // all players see the new state.
        iv_voice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VideoManager.isMute) {
                    VideoManager.isMute = false;
                    iv_voice.setImageResource(R.drawable.ic_video_voice_open);
                    mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                } else {
                    VideoManager.isMute = true;
                    iv_voice.setImageResource(R.drawable.ic_video_voice_close);
                    mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                }
            }
        });
        // Together with isShowNetConfirm returning false, playback starts without a network
        // prompt.
        setNeedShowWifiTip(false);

        refer = BHUtils.getSimpleName(getContext());
    }

    /**
     * Restarting playback means the end-of-video overlay is no longer current.
     */
    @Override
    public void startPlayLogic() {
        super.startPlayLogic();
        isShowShare = false;

    }

    /**
     * Resets the per-playback timing and stamps startTime. A manual play is reported only when
     * auto-play is off for the current network: on wifi with autoPlayWifi false, or off wifi with
     * autoPlayMobile false.
     */
    @Override
    protected void prepareVideo() {
        super.prepareVideo();
        startTime = System.currentTimeMillis();
        isFirst = true;
        isPlaying = false;
        startPlayTime = 0;
        duration = 0;
        if (mPost != null) {
            if (CommonUtil.isWifiConnected(getContext()) && !AutoPlayManager.autoPlayWifi) {
                ReportManager.getInstance().reportVideoManualPlay(mPost.pid, 1, refer);
            } else if (!CommonUtil.isWifiConnected(getContext()) && !AutoPlayManager.autoPlayMobile) {
                ReportManager.getInstance().reportVideoManualPlay(mPost.pid, 1, refer);
            }
        }
    }

    /**
     * The seek thumb uses the larger drawable while it is being dragged and goes back to the feed
     * drawable on release.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        seekBar.setThumb(getResources().getDrawable(R.drawable.bg_seek_thumb_feed_big));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        seekBar.setThumb(getResources().getDrawable(R.drawable.bg_seek_thumb_feed));
    }

    @Override
    protected boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title, boolean changeState) {
        Debuger.printfLog("setUp");

        return super.setUp(url, cacheWithPlay, cachePath, title, changeState);
    }

    /**
     * This is the same value that check() compares against a download's URL.
     */
    public String getUrl() {
        return mOriginUrl;
    }

    @Override
    protected boolean isShowNetConfirm() {
        return false;
    }

    @Override
    public void setStateAndUi(int state) {
        super.setStateAndUi(state);
    }


    /**
     * The three share buttons act the same way. Download switches the overlay to the progress
     * panel. Close sets isCancel, so the copy loop stops at its next read and emits type 100.
     * Replay hides the overlay and restarts playback.
     */
    @OnClick({R.id.iv_share_wa, R.id.iv_share_fb, R.id.iv_share_tw, R.id.iv_download, R.id.tv_replay, R.id.iv_download_close})
    public void onClickShare(View view) {
        switch (view.getId()) {
            case R.id.iv_share_wa:
            case R.id.iv_share_fb:
            case R.id.iv_share_tw:
                ShareUtil.sharePost(getContext(), mPost);
                break;
            case R.id.iv_download:
                // download() reads mPost.videos, so refresh must have supplied a post before this
                // click.
                download();
                ll_share.setVisibility(GONE);
                fl_download.setVisibility(VISIBLE);
                ll_progress.setVisibility(VISIBLE);
                ll_success.setVisibility(GONE);
                isCancel = false;
                break;
            case R.id.iv_download_close:
                ll_share.setVisibility(VISIBLE);
                fl_download.setVisibility(GONE);
                isCancel = true;
                break;
            case R.id.tv_replay:
                fl_container.setVisibility(GONE);
                startPlayLogic();
                isShowShare = false;
                break;
        }
    }

    /**
     * Flushes the playing time into a duration report before the library handles completion. It
     * then shows the thumbnail and the share overlay in place of the controls.
     */
    @Override
    public void onAutoCompletion() {

        // When startPlayTime is 0 (already paused, or never played), nothing is added or reported.
        if (startPlayTime != 0) {
            duration = duration + (System.currentTimeMillis() - startPlayTime);
            ReportManager.getInstance().reportVideoPlayDuration(mPost.pid, duration, 1,
                    getGSYVideoManager().getCurrentPosition(), getGSYVideoManager().getDuration(), refer);
        }
        duration = 0L;
        startPlayTime = 0L;

        super.onAutoCompletion();
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);

        // The overlay is made visible before updateStartImage, which hides the start button
        // whenever fl_container is visible.
        fl_container.setVisibility(VISIBLE);
        ll_share.setVisibility(VISIBLE);

        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }

        updateStartImage();

        isShowShare = true;
    }

    /**
     * In a locked fullscreen, only the lock button is shown. Otherwise, for each known state, a
     * tap switches between the clear and show variants depending on whether the bottom bar is
     * visible now. A paused player with hidden bars reuses changeUiToClickPlaying. Other states do
     * nothing.
     */
    @Override
    protected void onClickUiToggle() {
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPrepareingClear();
                } else {
                    changeUiToPreparingShow();
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPlayingClear();
                } else {
                    changeUiToClickPlaying();
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPauseClear();
                } else {
                    changeUiToClickPlaying();
                }
            }
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToCompleteClear();
                } else {
                    changeUiToCompleteShow();
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == View.VISIBLE) {
                    changeUiToPlayingBufferingClear();
                } else {
                    changeUiToPlayingBufferingShow();
                }
            }
        }
    }

    /**
     * Resuming hides the end overlay, shows the start button and schedules the controls to hide
     * again.
     */
    @Override
    public void onVideoResume() {
        super.onVideoResume();
        fl_container.setVisibility(GONE);
        setViewShowState(mStartButton, VISIBLE);
        startDismissControlViewTimer();
    }

    /**
     * Shows both bars and the start button. Its INVISIBLE request for the thumbnail is dropped by
     * the setViewShowState override.
     */
    protected void changeUiToClickPlaying() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);

        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }

        updateStartImage();
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();

    }

    /**
     * Adds the time since startPlayTime and reports it. Zeroing both fields afterwards keeps a
     * later completion from counting the same stretch again. The report reads mPost.pid, so a post
     * must be bound.
     */
    @Override
    public void onVideoPause() {
        Debuger.printfLog("onVideoPause");
        super.onVideoPause();

        isPlaying = false;
        if (startPlayTime != 0) {
            duration = duration + (System.currentTimeMillis() - startPlayTime);
            ReportManager.getInstance().reportVideoPlayDuration(mPost.pid, duration, 1,
                    getGSYVideoManager().getCurrentPosition(), getGSYVideoManager().getDuration(), refer);
        }
        duration = 0L;
        startPlayTime = 0L;
    }

    /**
     * Hides all controls and starts a playing stretch. On the first call after prepare, it reports
     * a manual-play success and the load time. Example: startTime 1 000 and first show at 2 800
     * gives a load duration of 1 800 ms.
     */
    @Override
    public void changeUiToPlayingShow() {
        Debuger.printfLog("changeUiToPlayingShow");
        isPlaying = true;
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);

        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }

        updateStartImage();

        fl_container.setVisibility(GONE);

        startPlayTime = System.currentTimeMillis();


        if (isFirst && mPost != null) {
            // A zero startTime means prepareVideo has not run for this player, so both reports are
            // skipped and isFirst stays true.
            if (startTime == 0) {
                return;
            }
            if (mPost != null) {
                if (CommonUtil.isWifiConnected(getContext()) && !AutoPlayManager.autoPlayWifi) {
                    ReportManager.getInstance().reportVideoManualPlaySuccess(mPost.pid, 1, refer);
                } else if (!CommonUtil.isWifiConnected(getContext()) && !AutoPlayManager.autoPlayMobile) {
                    ReportManager.getInstance().reportVideoManualPlaySuccess(mPost.pid, 1, refer);

                }
            }
            isFirst = false;
            ReportManager.getInstance().reportVideoLoadDuration(mPost.pid,
                    System.currentTimeMillis() - startTime, 1, refer);

        }
    }

    /**
     * Ends timing without a report; onAutoCompletion and onVideoPause are where durations are
     * sent.
     */
    @Override
    public void onCompletion() {
        super.onCompletion();
        Debuger.printfLog("onCompletion--");
        duration = 0L;
        startPlayTime = 0L;
    }

    /**
     * Shows only the loading view. The ENDownloadView animation is started only when its current
     * state is 0.
     */
    @Override
    protected void changeUiToPlayingBufferingShow() {
        Debuger.printfLog("changeUiToPlayingBufferingShow");
        isPlaying = false;

        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);

        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView view = (ENDownloadView) mLoadingProgressBar;
            if (view.getCurrentState() == 0) {
                // 为了继续设置为'真实的加载中'
                ((ENDownloadView) mLoadingProgressBar).start();
            }
        }
    }

    /**
     * Binds the post that download, share and reporting read. It also syncs the icon to the global
     * mute flag and hides any leftover overlay. The system stream mute is not touched here.
     */
    public void refresh(PostJson post) {
        mPost = post;
        if (VideoManager.isMute) {
            iv_voice.setImageResource(R.drawable.ic_video_voice_close);
        } else {
            iv_voice.setImageResource(R.drawable.ic_video_voice_open);
        }

        fl_container.setVisibility(GONE);
    }

    /**
     * Clears the global flag and icon only; the system stream mute set by the icon tap is left as
     * it is.
     */
    public void volumeUp() {
        VideoManager.isMute = false;
        iv_voice.setImageResource(R.drawable.ic_video_voice_open);
    }

    /**
     * While the overlay is visible, the start button is hidden. Otherwise it shows the pause icon
     * while playing and the play icon in every other state.
     */
    @Override
    protected void updateStartImage() {
        if (fl_container.getVisibility() == VISIBLE) {
            mStartButton.setVisibility(GONE);
        } else {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.ic_video_pause);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.ic_video_play);
            } else {
                imageView.setImageResource(R.drawable.ic_video_play);
            }
        }

    }

    /**
     * Hides the thumbnail once a video surface exists. It calls setVisibility directly because
     * setViewShowState drops hide requests for the thumbnail.
     */
    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);

        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * Calls for the thumbnail are passed on only when they make it VISIBLE. In this class, only
     * onSurfaceUpdated can hide it.
     */
    @Override
    protected void setViewShowState(View view, int visibility) {
        if (view != mThumbImageViewLayout || visibility == VISIBLE)
            super.setViewShowState(view, visibility);
    }

    /**
     * A volume-up key clears the mute flag, then the key still gets its default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                volumeUp();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void download() {
        // Always downloads the post's first video. The extension is everything from the last '.'
        // of the last path segment, e.g. "clip.mp4" gives ".mp4". With no '.', substring(-1)
        // throws, and the empty type falls back to ".mp4".
        final String videoUrl = mPost.videos.get(0).url;
        // Each download takes a new id. A loop or callback holding an older id sees a mismatch and
        // stops or ignores its updates.
        final int downloadId = ++downloadCount;
        String videoType = null;
        try {
            String lastSegment = Uri.parse(videoUrl).getLastPathSegment();
            videoType = lastSegment.substring(lastSegment.lastIndexOf("."));
        } catch (Exception e) {

        }
        if (TextUtils.isEmpty(videoType)) {
            videoType = ".mp4";
        }
        this.progressView.setMax(100);
        this.progressView.setProgress(0);
        // The same URL always maps to the same file: the video dir, the first 16 hex chars of the
        // URL's MD5, then the extension. Any old copy is deleted because the stream below appends.
        final String path = PathManager.instance().videoDir() + StringUtil.toMD5Hex(videoUrl).substring(0, 16) + videoType;
        final File file = new File(path);
        if (file.exists()) {
            file.delete();
        }

        // progress types: 1 start, 2 downloading, 3 finished, 100 cancelled
        Observable.unsafeCreate(new Observable.OnSubscribe<Progress>() {
            // Runs on an io thread. It emits type 1 with the byte total, then type 2 at most every
            // 200 ms, then type 3 or 100.
            @Override
            public void call(Subscriber<? super Progress> subscriber) {
                FileOutputStream fos = null;
                InputStream is = null;
                Request request = new Request.Builder().url(videoUrl).build();
                okHttpClient = new OkHttpClient();

                try {
                    Response response = okHttpClient.newCall(request).execute();
                    if (!response.isSuccessful()) {
                        response.close();
                        subscriber.onError(new Exception());
                    }
                    if (response != null && response.isSuccessful()) {
                        // OkHttp gives -1 when the length is unknown, and that value is passed on
                        // as the total.
                        long totalBytes = response.body().contentLength();
                        int currentLength = 0;
                        // Opened in append mode, which is why the file was deleted first.
                        fos = new FileOutputStream(file, true);
                        is = response.body().byteStream();
                        byte[] buffer = new byte[16384];
                        int length;
                        long lastMills = 0;
                        Progress progress = new Progress();
                        progress.type = 1;
                        progress.total = (int) totalBytes;
                        subscriber.onNext(progress);
                        // Stops at end of stream, once isCancel is seen or once a newer download has started.
                        while (-1 != (length = is.read(buffer)) && !isCancel && downloadId == downloadCount) {
                            fos.write(buffer, 0, length);
                            currentLength += length;
                            long curMills = System.currentTimeMillis();
                            // Since lastMills starts at 0, the first chunk always reports. After
                            // that, for example, reads 150 ms and 250 ms after a report give only
                            // one more update, at 250.
                            if (curMills > lastMills + 200) {
                                lastMills = curMills;
                                progress.type = 2;
                                progress.total = (int) totalBytes;
                                progress.length = currentLength;
                                subscriber.onNext(progress);
                            }
                        }
                        // Syncs to disk before the finished type is sent, so the media scan that
                        // follows sees the whole file.
                        fos.getFD().sync();
                        fos.close();
                        is.close();
                        progress.type = 3;
                        // The same Progress object is reused. It is marked 100 when the user
                        // cancelled or a newer download took over.
                        if (isCancel || downloadId != downloadCount) {
                            progress.type = 100;
                            subscriber.onNext(progress);
                        } else {
                            subscriber.onNext(progress);
                        }
                    }
                } catch (IOException e) {
                    // Only IOException is caught here. Streams are closed quietly and the error
                    // goes to onError.
                    e.printStackTrace();
                    FileEx.closeQuietly(fos);
                    FileEx.closeQuietly(is);
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Progress>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed download leaves no partial file behind; one replaced by a newer download
                // leaves that download's file alone.
                if (downloadId != downloadCount) {
                    return;
                }
                ToastUtil.showLENGTH_SHORT("Download error");
                LogUtils.d("testlog", e.getMessage());
                if (file != null && file.exists()) {
                    file.delete();
                }
                // The overlay is reset only if the player still holds this URL.
                if (check(videoUrl)) {
                    fl_download.setVisibility(View.GONE);
                    ll_share.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNext(final Progress progress) {
                // Updates are applied only while the player still holds this URL and no newer
                // download has started; after the view is rebound to another video, they are skipped.
                if (check(videoUrl) && downloadId == downloadCount) {
                    // On cancel, the partial file is removed and the share row comes back.
                    if (progress.type == 100) {
                        fl_download.setVisibility(View.GONE);
                        ll_share.setVisibility(View.VISIBLE);
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                        return;
                    }
                    switch (progress.type) {
                        case 1:
                            ListVideoPlayer.this.progressView.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            ListVideoPlayer.this.progressView.setVisibility(View.VISIBLE);
                            // The ring is rescaled to bytes. Example: total 5 000 000 and length 1
                            // 250 000 fills a quarter.
                            ListVideoPlayer.this.progressView.setMax(progress.total);
                            ListVideoPlayer.this.progressView.setProgress(progress.length);
                            break;
                        case 3:
                            ll_progress.setVisibility(View.GONE);
                            ll_success.setVisibility(View.VISIBLE);
                            // The success panel stays for 2 s, then the share row is restored. The
                            // delayed runnable does not recheck the URL.
                            ll_success.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fl_download.setVisibility(View.GONE);
                                    ll_share.setVisibility(View.VISIBLE);
                                }
                            }, 2000);
                            String filePath = "file://" + path;
                            if (path != null) {
                                Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                scanFileIntent.setData(Uri.parse(filePath));
                                ListVideoPlayer.this.getContext().sendBroadcast(scanFileIntent);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * TextUtils.equals treats two nulls as equal.
     */
    private boolean check(String url) {
        return TextUtils.equals(mOriginUrl, url);
    }

}
