package com.cyrimex.android.upload;

import com.cyrimex.android.json.post.VideoJson;

import java.util.List;

/**
 *  视频全部上传完成的回调
 */
public interface UploadVideoFinishCallback {
    /**
     *  所有视频已上传成功
     */
    void onUploadSuccess( List<VideoJson> data);

    /**
     *  有视频上传失败
     */
    void onUploadFailed();
}
