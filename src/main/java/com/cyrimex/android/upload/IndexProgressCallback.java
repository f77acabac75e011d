package com.cyrimex.android.upload;

/**
 * Upload progress, on the main thread.
 */
public interface IndexProgressCallback {
    /**
     * @param percent 0 to 100, of all the files of the upload
     * @param index   the media being sent
     */
    void onUploadProgressUpdate(double percent, int index);
}
