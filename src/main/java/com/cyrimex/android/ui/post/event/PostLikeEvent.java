/*
 * Carries a post id and an int action code as one message object.
 */
package com.cyrimex.android.ui.post.event;

public class PostLikeEvent {
    public String postId;
    public int action;
    public PostLikeEvent(String postId,int action) {
        this.postId = postId;
        this.action = action;
    }
}
