/*
 * Uploads one video and a cover image through the parent's put, then reports both as one
 * VideoJson. describe runs first on an io thread, filling the JSON from the file and its metadata
 * and settling the cover path, possibly by writing the first frame to a temporary JPEG. put then
 * sends video and cover in that order, so urls[0] is the video and urls[1] the cover.
 */
package com.cyrimex.android.upload;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.cyrimex.android.json.ImageJson;
import com.cyrimex.android.json.post.VideoJson;
import com.cyrimex.android.manager.PathManager;
import com.zhihu.matisse.ResultItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Puts a video (medias[0]) and its cover into S3 and describes them as one VideoJson. The cover is
 * medias[1] when given with a path, else the video's thumbnail, else its first frame.
 */
public class AWSVideoUploader extends AWSUploader {

    public void upload(List<ResultItem> medias, final IndexProgressCallback progress, final UploadVideoFinishCallback finish) {
        final ResultItem video = medias.get(0);
        // Without a second media an empty ResultItem is used, and describe fills its path.
        final ResultItem cover = medias.size() > 1 ? medias.get(1) : new ResultItem();
        final VideoJson json = new VideoJson();
        // Kept in the inherited field so the parent's cancel also unsubscribes this chain.
        mSubscription = Observable.fromCallable(new Callable<List<ResultItem>>() {
            @Override
            public List<ResultItem> call() throws Exception {
                describe(video, cover, json);
                return Arrays.asList(video, cover);
            }
        }).subscribeOn(Schedulers.io()).flatMap(new Func1<List<ResultItem>, Observable<List<String>>>() {
            @Override
            public Observable<List<String>> call(List<ResultItem> items) {
                return put(items, progress);
            }
        }).subscribe(new Subscriber<List<String>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                finish.onUploadFailed();
            }

            @Override
            public void onNext(List<String> urls) {
                json.url = urls.get(0);
                // One URL serves as the cover's view, raw and thumb URL.
                json.cover.view_url = json.cover.raw_url = json.cover.thumb_url = urls.get(1);
                finish.onUploadSuccess(Collections.singletonList(json));
            }
        });
    }

    /**
     * Fills size, type, w, h, dur (ms) and rotate of the video, and finds or makes the cover file.
     */
    private static void describe(ResultItem video, ResultItem cover, VideoJson json) throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.path);
            json.size = new File(video.path).length();
            json.mimeType = video.mimeType;
            json.w = video.width;
            json.h = video.height;
            // Duration and rotation come from the file's metadata, while width and height are
            // taken from the picked item unchanged.
            json.dur = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            json.rotate = (int) number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            if (TextUtils.isEmpty(cover.path)) {
                cover.path = video.thumbnailPath;
            }
            if (TextUtils.isEmpty(cover.path)) {
                Bitmap frame = retriever.getFrameAtTime();
                File file = new File(PathManager.instance().getTmpFilePath(), System.currentTimeMillis() + ".jpg");
                // The stream is closed even if compress throws, and the outer finally releases the
                // retriever whichever step fails; any exception reaches onError.
                FileOutputStream out = new FileOutputStream(file);
                try {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
                cover.path = file.getPath();
                cover.mimeType = "image/jpeg";
            }
        } finally {
            retriever.release();
        }
        // Set after the retriever block, so the cover always takes the video's width and height,
        // even when it is a separate image.
        json.cover = new ImageJson();
        json.cover.w = json.w;
        json.cover.h = json.h;
    }

    /**
     * Null or empty metadata becomes 0; non-numeric text throws NumberFormatException, which fails
     * the upload.
     */
    private static long number(String metadata) {
        return TextUtils.isEmpty(metadata) ? 0 : Long.parseLong(metadata);
    }
}
