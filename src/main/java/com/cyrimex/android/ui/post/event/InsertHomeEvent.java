/*
 * Wraps one PostJson in a message object; its single field is public and mutable.
 */
package com.cyrimex.android.ui.post.event;

import com.cyrimex.android.json.post.PostJson;

public class InsertHomeEvent {
    public PostJson postJson;

    public InsertHomeEvent(PostJson postJson) {
        this.postJson = postJson;
    }
}
