package com.cyrimex.android.upload;

import com.alibaba.fastjson.JSONArray;

/**
 * End of an image upload, on the main thread.
 */
public interface UploadFinishCallback {
    /**
     * @param urls one URL String per media, in the order given
     */
    void onUploadSuccess(JSONArray urls);

    void onUploadFailed();
}
