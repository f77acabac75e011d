/*
 * Post-creation task for video posts: it uploads medias through an AWSVideoUploader and relays
 * each progress update, with percent and item index, to every registered progress callback. When
 * the uploader reports success it attaches the returned videos to object and calls createPost. On
 * failure it sets isFailed and calls onFailed on each publish callback instead of posting.
 */
package com.cyrimex.android.ui.post.create;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.cyrimex.android.json.post.VideoJson;
import com.cyrimex.android.upload.AWSVideoUploader;
import com.cyrimex.android.upload.IndexProgressCallback;
import com.cyrimex.android.upload.PublishSuccessCallback;
import com.cyrimex.android.upload.UploadVideoFinishCallback;

import java.util.List;

public class VideoTask extends PostCreateTask {
    private AWSVideoUploader mUploader = new AWSVideoUploader();

    @Override
    public void execute() {
        super.execute();
        // A fresh uploader per execute means cancle stops the upload started by the latest call.
        mUploader = new AWSVideoUploader();
        mUploader.upload(medias, new IndexProgressCallback() {
            @Override
            public void onUploadProgressUpdate(final double percent, final int index) {
                if (indexProgressCallbacks != null && !indexProgressCallbacks.isEmpty()) {
                    for (IndexProgressCallback callback : indexProgressCallbacks) {
                        callback.onUploadProgressUpdate(percent, index);
                    }
                }
            }
        }, new UploadVideoFinishCallback() {
            @Override
            public void onUploadSuccess(List<VideoJson> jsons) {
                // The video list is serialized and parsed back, so object holds a fastjson
                // JSONArray rather than the Java list.
                object.put("videos", JSONArray.parseArray(JSON.toJSONString(jsons)));
                createPost(object);
            }

            @Override
            public void onUploadFailed() {
                isFailed = true;
                if (publishSuccessCallbacks != null && !publishSuccessCallbacks.isEmpty()) {
                    for (PublishSuccessCallback callback : publishSuccessCallbacks) {
                        callback.onFailed();
                    }
                }
            }
        });
    }

    @Override
    public void cancle() {
        super.cancle();
        mUploader.cancel();
    }
}
