/*
 * Shows the raw_url image of an ImageJson full screen with animation autoplay, over a thumbnail
 * cover sized to the image's aspect. onViewCreated plays the cached file when isLocal finds one,
 * and otherwise calls download. download streams raw_url on an RxJava IO thread into a temp file,
 * renames it into the cache path, and sends Progress events to the main thread. There they drive
 * the round progress bar and, on finish, load the file the same way as the cached case. isLocal
 * and download build the same cache name, so a finished download is found on the next open.
 */
package com.cyrimex.android.ui.mediabrowse;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.cyrimex.android.R;
import com.cyrimex.android.json.ImageJson;
import com.cyrimex.android.manager.PathManager;
import com.cyrimex.android.ui.base.BaseFragment;
import com.cyrimex.android.utils.StringUtil;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.widget.MediaBrowseLayout;
import com.cyrimex.android.widget.RoundProgressBar;
import com.cyrimex.android.widget.WebImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GifBrowseFragment extends BaseFragment {

    /**
     * Bundle key for the Parcelable ImageJson (not a URL string); onViewCreated reads it back
     * under the same key.
     */
    public static final String INTENT_URL = "url";

    @BindView(R.id.wiv)
    WebImageView wiv;
    @BindView(R.id.wiv_cover)
    WebImageView wiv_cover;
    @BindView(R.id.roundPBar)
    RoundProgressBar progressView;
    @BindView(R.id.root)
    MediaBrowseLayout root;

    /**
     * Set from the arguments in onViewCreated and read by download, including on the IO thread.
     */
    private ImageJson imageJson;
    private OkHttpClient okHttpClient;
    /**
     * Each read in the download loop takes up to 16384 bytes.
     */
    protected static final int BUF_SIZE = 16384;


    /**
     * Create instances here: onViewCreated dereferences getArguments() and the ImageJson it holds
     * without null checks.
     */
    public static GifBrowseFragment newInstance(ImageJson article) {
        GifBrowseFragment fragment = new GifBrowseFragment();
        Bundle args = new Bundle();
        args.putParcelable(INTENT_URL, article);
        fragment.setArguments(args);
        return fragment;
    }

    public GifBrowseFragment() {
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media_gif, null);
        return view;
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.imageJson = getArguments().getParcelable(INTENT_URL);

        // Null when no file exists at the cache path for raw_url, which selects the download
        // branch below.
        String path = this.isLocal(this.imageJson.raw_url);
        // The thumbnail stays up while the full image loads or downloads, and is hidden once wiv
        // has its controller.
        this.wiv_cover.setImageURI(this.imageJson.thumb_url);

//        图片控件的大小
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.wiv_cover.getLayoutParams();
        // Height of a 3:4 portrait box at screen width, e.g. 1440 on a 1080-wide screen.
        int maxHeight = (int)((float) UIUtils.getScreenWidth() / 3.0F * 4.0F);
        if (this.imageJson.w != 0 && this.imageJson.h != 0) {
            // Images wider than 3:4 fill the screen width and keep their aspect: 800x600 on a 1080
            // screen gives 1080x810. Narrower ones take maxHeight and scale the width: 300x600
            // gives 720x1440.
            if ((float)this.imageJson.w / (float)this.imageJson.h > 0.75F) {
                layoutParams.width = UIUtils.getScreenWidth();
                layoutParams.height = (int)((float)this.imageJson.h / (float)this.imageJson.w * (float)layoutParams.width);
            } else {
                layoutParams.width = (int)((float)this.imageJson.w / (float)this.imageJson.h * (float)maxHeight);
                layoutParams.height = maxHeight;
            }
        } else {
            // A zero width or height falls back to the full 3:4 box, e.g. 1080x1440.
            layoutParams.width = UIUtils.getScreenWidth();
            layoutParams.height = (int)((float)UIUtils.getScreenWidth() / 3.0F * 4.0F);
        }

        this.wiv_cover.setLayoutParams(layoutParams);

        if(TextUtils.isEmpty(path)){
            download();
        }else{
            String filePath = "file://"+path;

            // Autoplay starts an animated image as soon as it is decoded.
            DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(filePath))
                    .setAutoPlayAnimations(true)
                    .build();

            wiv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;

            wiv.setLayoutParams(params);
            wiv.setController(mDraweeController);
            // Hides the cover 50 ms after the controller is attached.
            wiv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    wiv_cover.setVisibility(View.INVISIBLE);
                }
            },50);

        }

        root.setOverScroll(true);

    }


    /**
     * One download event. Type 1 means started with the total size, 2 means bytes written so far,
     * 3 means finished. Each event is a new instance.
     */
    public static class Progress {
        int type;
        /**
         * Bytes written so far; set only on type 2 events.
         */
        int length;
        /**
         * Content length cast to int; OkHttp reports -1 when the length is unknown, and the type 2
         * handler then leaves the bar unchanged.
         */
        int total;
    }
    /**
     * Streams raw_url into a temporary file, then moves it to the path isLocal checks, and reports
     * progress on the main thread. On error the partial file is deleted, so isLocal will not find it later.
     */
    private void download(){
        // Starts at 10 of 100 before the request goes out, the same state the type 1 handler sets.
        progressView.setMax(100);
        progressView.setProgress(10);

        // Same name formula as isLocal: the picture cache directory plus the first 16 hex digits
        // of the MD5 of raw_url.
        String path = PathManager.instance().picUrlDir() + StringUtil.toMD5Hex(imageJson.raw_url).substring(0, 16);
        File file = new File(path);

        // subscribeOn runs call on an IO thread, and observeOn delivers every onNext and onError
        // on the main thread, so the handlers below may touch views.
        Observable.unsafeCreate(new Observable.OnSubscribe<Progress>() {
            @Override
            public void call(Subscriber<? super Progress> subscriber) {
                String realUrl = imageJson.raw_url;

                final Request request = new Request.Builder().url(realUrl).build();
                okHttpClient = new OkHttpClient();
                File tmpFile = null;
                try {
                    Response response = okHttpClient.newCall(request).execute();
                    // A status outside 200–299 ends in onError, which shows the toast and deletes
                    // any file at the cache path.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        subscriber.onError(new Exception());
                        return;
                    }

                    if (response != null && response.isSuccessful()) {
                        long totalBytes = response.body().contentLength();
                        InputStream is = response.body().byteStream();
                        FileOutputStream fos = null;
                        int byteCount = 0;
                        long updateMills = 0;

                        byte[] buffer = new byte[BUF_SIZE];
                        Progress progress = new Progress();
                        progress.type = 1;
                        progress.total = (int) totalBytes;
                        subscriber.onNext(progress);

                        try {
                            // The temp file is created in the cache directory itself, so the
                            // rename below stays on one file system. Its generated name keeps it
                            // apart from the final name, which isLocal checks.
                            tmpFile = File.createTempFile(file.getName(), null, file.getParentFile());
                            fos = new FileOutputStream(tmpFile);
                            while (true) {
                                int read = is.read(buffer);
                                if (-1 == read) {
                                    break;
                                }

                                fos.write(buffer, 0, read);

                                byteCount += read;
                                final long current = System.currentTimeMillis();
                                // Sends at most one type 2 event per 200 ms; updateMills starts at
                                // 0, so the first chunk always reports.
                                if (current > updateMills + 200) {
                                    updateMills = current;
                                    progress = new Progress();
                                    progress.type = 2;
                                    progress.total = (int) totalBytes;
                                    progress.length = byteCount;
                                    subscriber.onNext(progress);
                                }
                            }
                            // Forces the bytes to storage before the rename places the file at the
                            // path isLocal checks.
                            fos.getFD().sync();
                        } finally {
                            // Runs after success and after read or write errors alike, releasing
                            // the connection and the file handle before the catch below deletes
                            // the temp file.
                            response.body().close();
                            if (fos != null) {
                                fos.close();
                            }
                        }
                        // renameTo returns false rather than throwing; the IOException sends that
                        // case through the catch, which removes the temp file.
                        if (!tmpFile.renameTo(file)) {
                            throw new IOException("Cannot move " + tmpFile);
                        }

                        progress = new Progress();
                        progress.type = 3;
                        subscriber.onNext(progress);
                    }
                } catch (IOException e) {
                        // tmpFile is still null when execute or createTempFile threw, so there is
                        // nothing to delete.
                        if (tmpFile != null && tmpFile.exists()) {
                            tmpFile.delete();
                        }
                        e.printStackTrace();
                        subscriber.onError(e);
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

                ToastUtil.showLENGTH_SHORT("Download error");

                if (file != null && file.exists()) {
                    file.delete();
                }
            }

            @Override
            public void onNext(Progress progress) {
                // Type 1 resets the bar to 10 of 100, type 2 scales it to bytes received, and type
                // 3 hides it and shows the file.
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
                        // Below 10% the bar is held at 10% of total, so it never drops under the
                        // starting 10. With total 1000 and length 50 it shows 100 of 1000; with
                        // length 400 it shows 400.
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

                        // path is download's cache path, which now holds the renamed file.
                        String filePath = "file://"+path;

                        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                                .setUri(Uri.parse(filePath))
                                .setAutoPlayAnimations(true)
                                .build();

                        wiv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);
                        params.gravity = Gravity.CENTER;

                        wiv.setLayoutParams(params);
                        wiv.setController(mDraweeController);
                        wiv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                wiv_cover.setVisibility(View.INVISIBLE);
                            }
                        },50);
                        break;
                }
            }
    });
    }


    public String isLocal(String url){
        String path = PathManager.instance().picUrlDir() + StringUtil.toMD5Hex(url).substring(0, 16);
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
}
