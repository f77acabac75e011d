/*
 * Carries a post id and a boolean isAdd flag as one message object.
 */
package com.cyrimex.android.ui.post.event;

public class PostCommentEvent {
    public String postId;
    public boolean isAdd;
    public PostCommentEvent(String postId,boolean isAdd) {
        this.postId = postId;
        this.isAdd = isAdd;
    }
}
