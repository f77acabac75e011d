/*
 * Wraps one CommentJson in a message object with a single public field.
 */
package com.cyrimex.android.ui.post.event;

import com.cyrimex.android.json.comment.CommentJson;

public class ReplyCommentEvent {
    public CommentJson commentJson;

    public ReplyCommentEvent(CommentJson commentJson) {
        this.commentJson = commentJson;
    }
}
