/*
 * Bundles a list position and a PostJson into one object whose public fields the constructor sets.
 */
package com.cyrimex.android.ui.post.event;

import com.cyrimex.android.json.post.PostJson;

public class CancelCollectEvent {
    public int position;
    public PostJson postJson;

    public CancelCollectEvent(int position, PostJson postJson) {
        this.position = position;
        this.postJson = postJson;
    }
}
