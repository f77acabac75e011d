/*
 * Uploads picked media files to S3 one after another and reports progress and the resulting URLs
 * on the main thread. upload subscribes to put, whose io-thread loop calls putFile per file;
 * putFile builds a PUT request with a progress listener and sends it through a single lazily built
 * client shared by all instances. That client's credentials come from a Cognito caching provider
 * whose IdentityProvider fetches the identity id and token from the app's server. cancel sets a
 * volatile flag read by the loop and by posted progress, and unsubscribes.
 */
package com.cyrimex.android.upload;

import android.os.Handler;
import android.os.Looper;

import cn.xiaochuankeji.appbase.network.HttpEngine;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amazonaws.auth.AWSAbstractCognitoDeveloperIdentityProvider;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressListener;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.cyrimex.android.AppController;
import com.cyrimex.android.api.config.BaseService;
import com.cyrimex.android.json.s3.S3IdTokenJson;
import com.zhihu.matisse.ResultItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Puts media into the S3 bucket with Cognito credentials (developer-authenticated identity from
 * /api/account/get_aws_cognito_open_id_token). Keys are the file's sample MD5 plus its extension.
 */
public class AWSUploader {
    private static final String kIdentityPoolId = "us-east-1:00000000-0000-0000-0000-000000000000";
    private static final String kBucket = "newsapp-media";
    private static AmazonS3Client sS3;

    /**
     * Progress is posted here so callers get it on the main thread whatever thread the S3 client
     * reports on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Package-visible so AWSVideoUploader can store its own chain here and cancel still reaches
     * it.
     */
    Subscription mSubscription;
    /**
     * Written by cancel on the main thread, read on the io thread and in posted runnables, hence
     * volatile.
     */
    private volatile boolean mCancelled;

    public void upload(List<ResultItem> medias, IndexProgressCallback progress, final UploadFinishCallback finish) {
        // Any failure in the chain, from the token fetch to a PUT, ends in onUploadFailed; after
        // cancel unsubscribes, neither callback runs.
        mSubscription = put(medias, progress).subscribe(new Subscriber<List<String>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                finish.onUploadFailed();
            }

            @Override
            public void onNext(List<String> urls) {
                finish.onUploadSuccess(new JSONArray(new ArrayList<Object>(urls)));
            }
        });
    }

    /**
     * Stops between files and silences every callback; a PUT already on the wire runs to its end.
     */
    public void cancel() {
        mCancelled = true;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Puts the media one after another on an io thread and emits their URLs, in order, on the
     * main thread. Progress runs over the bytes of all of them.
     */
    Observable<List<String>> put(final List<ResultItem> medias, final IndexProgressCallback progress) {
        return Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                long total = 0;
                for (ResultItem media : medias) {
                    // length() is 0 for a missing file, so such a file adds nothing to the total.
                    total += new File(media.path).length();
                }
                List<String> urls = new ArrayList<>();
                long done = 0;
                // The flag is checked only before each file, so a cancel lets the current PUT
                // finish and returns the URLs gathered so far, which no subscriber receives.
                for (int i = 0; i < medias.size() && !mCancelled; i++) {
                    File file = new File(medias.get(i).path);
                    urls.add(putFile(medias.get(i), file, i, done, total, progress));
                    // done advances only after a PUT returns, so the next file's percentages start
                    // where this one ended.
                    done += file.length();
                }
                return urls;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private String putFile(ResultItem media, File file, final int index, final long done, final long total,
                           final IndexProgressCallback progress) {
        String extension = UploadUtil.getExtension(media);
        // Files with equal sample MD5 and extension get the same key, so putting one again
        // replaces the object stored under it.
        String key = UploadUtil.getSampleMD5(file) + (extension == null ? "" : "." + extension);
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType(media.mimeType);
        PutObjectRequest request = new PutObjectRequest(kBucket, key, file).withMetadata(metadata);
        if (progress != null) {
            request.setGeneralProgressListener(new ProgressListener() {
                private long sent;
                private int shown = -1;

                @Override
                public void progressChanged(ProgressEvent event) {
                    sent += event.getBytesTransferred();
                    // Example: files of 300 and 700 bytes give total 1000; after 350 bytes of the
                    // second, percent = (300 + 350) * 100 / 1000 = 65. Math.max avoids dividing by
                    // zero when all files are empty.
                    final double percent = Math.min(100.0, (done + sent) * 100.0 / Math.max(total, 1));
                    // A callback is posted only when the whole-number percent changes, not on
                    // every chunk.
                    if ((int) percent != shown) {
                        shown = (int) percent;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again here because a cancel can land after the post was
                                // queued.
                                if (!mCancelled) {
                                    progress.onUploadProgressUpdate(percent, index);
                                }
                            }
                        });
                    }
                }
            });
        }
        AmazonS3Client s3 = s3();
        // putObject blocks until the upload ends or throws; getUrl only builds the URL from bucket
        // and key.
        s3.putObject(request);
        return s3.getUrl(kBucket, key).toString();
    }

    /**
     * Synchronized so concurrent first uploads still build one client.
     */
    private static synchronized AmazonS3Client s3() {
        if (sS3 == null) {
            CognitoCachingCredentialsProvider credentials = new CognitoCachingCredentialsProvider(
                    AppController.getInstance(), new IdentityProvider(), Regions.US_EAST_1);
            sS3 = new AmazonS3Client(credentials, Region.getRegion(Regions.US_EAST_1));
        }
        return sS3;
    }

    /**
     * The identity id and its OpenID token come from the app's own server.
     */
    private static class IdentityProvider extends AWSAbstractCognitoDeveloperIdentityProvider {
        IdentityProvider() {
            super(null, kIdentityPoolId, Regions.US_EAST_1);
        }

        @Override
        public String getProviderName() {
            return "login.cyrimex.android";
        }

        @Override
        public String getIdentityId() {
            if (identityId == null) {
                refresh();
            }
            return identityId;
        }

        @Override
        public String refresh() {
            // Blocks the calling thread on the server request; update hands the id and token to
            // the base provider for the credentials exchange.
            S3IdTokenJson idToken = HttpEngine.getInstance().create(BaseService.class)
                    .getS3Data(new JSONObject()).toBlocking().first().open_id_token;
            update(idToken.identity_id, idToken.token);
            return idToken.token;
        }
    }
}
