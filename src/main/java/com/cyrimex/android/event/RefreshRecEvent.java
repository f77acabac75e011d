package com.cyrimex.android.event;

import com.cyrimex.android.json.post.PostJson;

/**
 * Replaces the post pid in the feeds; a null postJson removes it.
 */
public class RefreshRecEvent {
    public String pid;
    public PostJson postJson;

    public RefreshRecEvent(String pid, PostJson postJson) {
        this.pid = pid;
        this.postJson = postJson;
    }
}
