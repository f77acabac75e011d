/*
 * Uploads the selected media items through an AWSUploader and turns the result into a post
 * request. Progress for each item is passed on to every registered progress callback. On success
 * it adds an img_infos array to the inherited request object and calls createPost. On failure it
 * sets isFailed and calls onFailed on each publish callback. Cancelling runs the inherited cancel
 * first and then stops the uploader.
 */
package com.cyrimex.android.ui.post.create;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrimex.android.upload.AWSUploader;
import com.cyrimex.android.upload.IndexProgressCallback;
import com.cyrimex.android.upload.PublishSuccessCallback;
import com.cyrimex.android.upload.UploadFinishCallback;
import com.zhihu.matisse.ResultItem;

public class ImageTask extends PostCreateTask {

    /**
     * A new uploader replaces this one on each execute, so cancle stops the latest run. The
     * initial instance means cancle still has an uploader if it is called before execute.
     */
    private AWSUploader mUploader = new AWSUploader();

    @Override
    public void execute() {
        super.execute();
        mUploader = new AWSUploader();
        mUploader.upload(medias, new IndexProgressCallback() {
            @Override
            public void onUploadProgressUpdate(double v, int index) {
                // A null or empty callback list means progress is silently dropped.
                if (indexProgressCallbacks != null && !indexProgressCallbacks.isEmpty()) {
                    for (IndexProgressCallback indexProgressCallback : indexProgressCallbacks) {
                        indexProgressCallback.onUploadProgressUpdate(v, index);
                    }
                }
            }
        }, new UploadFinishCallback() {
            @Override
            public void onUploadSuccess(JSONArray jsonArray) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < medias.size(); i++) {
                    ResultItem resultItem = medias.get(i);
                    // URLs are paired with medias by index. With 3 medias but only 2 URLs, only
                    // the first 2 items get entries and the third is left out.
                    if (i < jsonArray.size()) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("url", jsonArray.get(i));
                        jsonObject.put("w", resultItem.width);
                        jsonObject.put("h", resultItem.height);
                        // type holds 1 for a GIF and 0 for a still image, so the request carries
                        // the kind of each media item.
                        if (resultItem.isGif()) {
                            jsonObject.put("type", 1);// 1 Gif
                        } else {
                            jsonObject.put("type", 0);// 0 图片
                        }
                        array.add(jsonObject);
                    }
                }
                object.put("img_infos", array);
                createPost(object);
            }

            @Override
            public void onUploadFailed() {
                // The flag is set before any publish callback runs.
                isFailed = true;
                if (publishSuccessCallbacks != null && !publishSuccessCallbacks.isEmpty()) {
                    for (PublishSuccessCallback publishSuccessCallback : publishSuccessCallbacks) {
                        publishSuccessCallback.onFailed();
                    }
                }
            }
        });
    }

    @Override
    public void cancle() {
        super.cancle();
        // Runs after the inherited cancel, which stops the upload in progress for this run.
        mUploader.cancel();
    }
}
