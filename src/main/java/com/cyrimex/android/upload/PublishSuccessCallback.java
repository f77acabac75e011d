package com.cyrimex.android.upload;

import com.cyrimex.android.json.post.PostJson;

/**
 * End of a publish task.
 */
public interface PublishSuccessCallback {
    void onSusscee(PostJson postJson);

    void onFailed();
}
