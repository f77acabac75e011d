/*
 * Plays the view_url media of an ImageJson as a muted, looping, touch-disabled clip in
 * GifVideoPlayer, over a thumbnail cover sized like GifBrowseFragment's. onViewCreated plays the
 * cached file when isLocal finds one. Otherwise download streams view_url on an IO thread into a
 * temp file, renames it into gifvideoDir, and sends Progress events to the main thread for the
 * round bar; the type 3 event starts playback. The download Subscription is kept so onDestroyView
 * can stop delivery. The lifecycle callbacks pause, resume and reset the shared GSYVideoManager.
 */
package com.cyrimex.android.ui.mediabrowse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrimex.android.R;
import com.cyrimex.android.json.ImageJson;
import com.cyrimex.android.manager.PathManager;
import com.cyrimex.android.ui.base.BaseFragment;
import com.cyrimex.android.utils.LogUtils;
import com.cyrimex.android.utils.StringUtil;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.widget.MediaBrowseLayout;
import com.cyrimex.android.widget.RoundProgressBar;
import com.cyrimex.android.widget.WebImageView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.zdpvt.gsy_player.GifVideoPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GifVideoBrowseFragment extends BaseFragment {

    /**
     * Bundle key for the Parcelable ImageJson that newInstance stores and onViewCreated reads
     * back.
     */
    public static final String INTENT_URL = "url";

    @BindView(R.id.wiv_cover)
    WebImageView wiv_cover;
    @BindView(R.id.roundPBar)
    RoundProgressBar progressView;
    @BindView(R.id.root)
    MediaBrowseLayout root;

    @BindView(R.id.video_player)
    GifVideoPlayer videoPlayer;

    private ImageJson imageJson;
    private OkHttpClient okHttpClient;
    /**
     * Held so onDestroyView can unsubscribe; it stays null when a cached file was played and no
     * download started.
     */
    private Subscription subscription;
    /**
     * Each read takes up to 49152 bytes, three times GifBrowseFragment's buffer.
     */
    protected static final int BUF_SIZE = 16384 * 3;


    /**
     * Create instances here: onViewCreated dereferences the arguments and the ImageJson without
     * null checks.
     */
    public static GifVideoBrowseFragment newInstance(ImageJson article) {
        GifVideoBrowseFragment fragment = new GifVideoBrowseFragment();
        Bundle args = new Bundle();
        args.putParcelable(INTENT_URL, article);
        fragment.setArguments(args);
        return fragment;
    }

    public GifVideoBrowseFragment() {
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media_gif_video, null);
        return view;
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.imageJson = getArguments().getParcelable(INTENT_URL);

        // The cache is keyed by view_url, not raw_url; null selects download.
        String path = this.isLocal(this.imageJson.view_url);
        this.wiv_cover.setImageURI(this.imageJson.thumb_url);

        // The host activity must be a MediaBrowseActivity, or the cast throws.
        if (getActivity() != null) {
            ((MediaBrowseActivity)getActivity()).goneBtn();
        }

//        图片控件的大小
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.wiv_cover.getLayoutParams();
        // Same sizing as GifBrowseFragment: a 1080-wide screen gives maxHeight 1440. A 600x800
        // clip has a ratio of exactly 0.75, so it fails the > test and gets 1080x1440 from the
        // else branch.
        int maxHeight = (int)((float) UIUtils.getScreenWidth() / 3.0F * 4.0F);
        if (this.imageJson.w != 0 && this.imageJson.h != 0) {
            if ((float)this.imageJson.w / (float)this.imageJson.h > 0.75F) {
                layoutParams.width = UIUtils.getScreenWidth();
                layoutParams.height = (int)((float)this.imageJson.h / (float)this.imageJson.w * (float)layoutParams.width);
            } else {
                layoutParams.width = (int)((float)this.imageJson.w / (float)this.imageJson.h * (float)maxHeight);
                layoutParams.height = maxHeight;
            }
        } else {
            layoutParams.width = UIUtils.getScreenWidth();
            layoutParams.height = (int)((float)UIUtils.getScreenWidth() / 3.0F * 4.0F);
        }

        this.wiv_cover.setLayoutParams(layoutParams);

        if(TextUtils.isEmpty(path)){
            download();
        }else{
            String filePath = "file://"+path;
            // Sets up the file URI, disables touch, loops, mutes and then starts. setNeedMute acts
            // on the GSYVideoManager singleton, which onDestroy resets.
            videoPlayer.setUp(filePath, true, "");
            videoPlayer.setIsTouchWiget(false);
            videoPlayer.setLooping(true);
            GSYVideoManager.instance().setNeedMute(true);
            videoPlayer.startPlayLogic();

            // Hides the cover 50 ms after the player reports play; changeNormal does nothing.
            videoPlayer.setCallBack(new GifVideoPlayer.VideoCallBack() {
                @Override
                public void play() {
                    videoPlayer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            wiv_cover.setVisibility(View.INVISIBLE);
                        }
                    },50);
                }

                @Override
                public void changeNormal() {

                }
            });

        }

        root.setOverScroll(true);

    }

    /**
     * One download event. Type 1 is start, 2 is bytes so far, 3 is finished. Each event is a new
     * instance.
     */
    public static class Progress {
        /**
         * 1 is sent before the first read, 2 at most every 200 ms while reading, and 3 after the
         * rename.
         */
        public int type;
        public int length;
        /**
         * Content length cast to int, -1 when OkHttp has no length; type 3 also carries total and
         * length here.
         */
        public int total;
    }

    private void download(){
        // Starts at 10 of 100, the same state the type 1 handler sets.
        progressView.setMax(100);
        progressView.setProgress(10);

        // Same name formula as isLocal: gifvideoDir plus the first 16 hex digits of the MD5 of
        // view_url.
        String path = PathManager.instance().gifvideoDir() + StringUtil.toMD5Hex(imageJson.view_url).substring(0, 16);
        File file = new File(path);

        // The network and file work runs on an IO thread, and the callbacks run on the main
        // thread, where they touch the bar and the player.
        subscription = Observable.unsafeCreate(new Observable.OnSubscribe<Progress>() {
            @Override
            public void call(Subscriber<? super Progress> subscriber) {
                String realUrl = imageJson.view_url;

                final Request request = new Request.Builder().url(realUrl).build();
                okHttpClient = new OkHttpClient();
                Response response = null;
                FileOutputStream fos = null;
                File tmp = null;
                try {
                    response = okHttpClient.newCall(request).execute();
                    // The early return still passes through finally, which closes the response
                    // body.
                    if (!response.isSuccessful()) {
                        subscriber.onError(new Exception());
                        return;
                    }

                    if (response != null && response.isSuccessful()) {
                        long totalBytes = response.body().contentLength();
                        // Created beside the final file so the rename stays in one directory; the
                        // generated name keeps it apart from what isLocal checks.
                        tmp = File.createTempFile(file.getName(), null, file.getParentFile());
                        fos = new FileOutputStream(tmp);
                        InputStream is = response.body().byteStream();
                        int byteCount = 0;
                        long updateMills = 0;

                        byte[] buffer = new byte[BUF_SIZE];
                        Progress progress = new Progress();
                        progress.type = 1;
                        progress.total = (int) totalBytes;
                        subscriber.onNext(progress);

                        while (true) {
                            int read = is.read(buffer);
                            if (-1 == read) {
                                break;
                            }

                            fos.write(buffer, 0, read);

                            byteCount += read;
                            final long current = System.currentTimeMillis();
                            // Sends at most one type 2 event per 200 ms; updateMills starts at 0,
                            // so the first chunk always reports.
                            if (current > updateMills + 200) {
                                updateMills = current;
                                progress = new Progress();
                                progress.type = 2;
                                progress.total = (int) totalBytes;
                                progress.length = byteCount;
                                subscriber.onNext(progress);
                            }
                        }
                        // Forces the data to storage before the rename exposes it. The second
                        // close in finally does nothing on an already closed FileOutputStream.
                        fos.getFD().sync();
                        fos.close();
                        is.close();
                        // A false result becomes an IOException, so the catch reports onError and
                        // finally deletes the temp file.
                        if (!tmp.renameTo(file)) {
                            throw new IOException("rename failed");
                        }

                        progress = new Progress();
                        progress.type = 3;
                        progress.total = (int) totalBytes;
                        progress.length = byteCount;
                        subscriber.onNext(progress);
                    }
                } catch (IOException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                } finally {
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // After a successful rename the temp name no longer exists, so this removes
                    // only the remains of a failed download.
                    if (tmp != null && tmp.exists()) {
                        tmp.delete();
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Progress>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Logs the message and removes any file at the final path; no toast is shown, and
                // the bar stays as last set.
                LogUtils.d("testlog", e.getMessage());

                if (file != null && file.exists()) {
                    file.delete();
                }
            }

            @Override
            public void onNext(Progress progress) {
                LogUtils.d("testlog", progress.type+"---"+progress.length+"---"+progress.total);

                switch (progress.type) {
                    case 1:
                        progressView.setVisibility(View.VISIBLE);
                        progressView.setMax(100);
                        progressView.setProgress(10);
                        break;
                    case 2:
                        progressView.setVisibility(View.VISIBLE);
                        if (progress.total <= 0) {
                            break;
                        }
                        // Holds the bar at 10% of total until that much has arrived: total 2000
                        // and length 100 shows 200 of 2000, and length 900 shows 900.
                        if ((float) progress.length / (float) progress.total < 0.1) {
                            progressView.setMax(progress.total);
                            progressView.setProgress((int) (progress.total * 0.1));
                        } else {
                            progressView.setMax(progress.total);
                            progressView.setProgress(progress.length);
                        }
                        break;
                    case 3:
                        progressView.setVisibility(View.GONE);

                        // path is download's cache path, now holding the renamed file; playback is
                        // set up as in the cached branch.
                        String filePath = "file://"+path;

                        videoPlayer.setUp(filePath, true, "");
                        videoPlayer.setIsTouchWiget(false);
                        videoPlayer.setLooping(true);
                        GSYVideoManager.instance().setNeedMute(true);
                        videoPlayer.startPlayLogic();
                        videoPlayer.setCallBack(new GifVideoPlayer.VideoCallBack() {
                            @Override
                            public void play() {
                                videoPlayer.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        wiv_cover.setVisibility(View.INVISIBLE);
                                    }
                                },50);
                            }

                            @Override
                            public void changeNormal() {

                            }
                        });
                        break;
                }
            }
    });
    }


    /**
     * Returns the gifvideoDir path for url when a file exists there, else null; download writes to
     * the same name.
     */
    public String isLocal(String url){
        String path = PathManager.instance().gifvideoDir() + StringUtil.toMD5Hex(url).substring(0, 16);
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            path = null;
        }
        return path;
    }

    /**
     * A click anywhere on the root layout closes the view through the activity's back handling.
     */
    @OnClick(R.id.root)
    public void onClick(View view){
        getActivity().onBackPressed();
    }


    /**
     * Pause and resume are forwarded so playback follows the fragment's own lifecycle.
     */
    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    /**
     * Unsubscribing before the views go away stops further onNext and onError calls from reaching
     * the player and the bar.
     */
    @Override
    public void onDestroyView() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * Turns off the global mute set before playback and clears the manager's listener, since
     * instance() returns a shared manager whose settings outlive this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.instance().setNeedMute(false);
        GSYVideoManager.instance().setListener(null);
    }
}
