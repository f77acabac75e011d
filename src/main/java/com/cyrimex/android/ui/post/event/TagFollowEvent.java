/*
 * Names a tag by tid; follow stays -1 unless the two-argument constructor supplies another value.
 */
package com.cyrimex.android.ui.post.event;

public class TagFollowEvent {
    public String tid;
    public int follow = -1;
    public TagFollowEvent(String tid) {
        this.tid = tid;
    }

    public TagFollowEvent(String tid, int follow) {
        this.tid = tid;
        this.follow = follow;
    }
}
