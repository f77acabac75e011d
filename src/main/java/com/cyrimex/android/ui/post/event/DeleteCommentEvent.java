/*
 * Pairs a list position with a CommentJson in one object with public, mutable fields.
 */
package com.cyrimex.android.ui.post.event;

import com.cyrimex.android.json.comment.CommentJson;

public class DeleteCommentEvent {
    public int position;
    public CommentJson commentJson;
    public DeleteCommentEvent(int position, CommentJson commentJson) {
        this.position = position;
        this.commentJson = commentJson;
    }
}
