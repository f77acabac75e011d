/*
 * Wraps a single uid string in a message object set by the constructor.
 */
package com.cyrimex.android.ui.post.event;

public class UserFollowEvent {
    public String uid;
    public UserFollowEvent(String uid) {
        this.uid = uid;
    }
}
