package com.cyrimex.android.ui.post.event;

/**
 * The constructor argument is named pid but is stored as tid.
 */
public class TagFollowEvent {
    public String tid;
    /**
     * -1 means no follow value was given, as the one-argument constructor leaves it.
     */
    public int follow = -1;
    public TagFollowEvent(String pid) {
        this.tid = pid;
    }

    public TagFollowEvent(String pid, int follow) {
        this.tid = pid;
        this.follow = follow;
    }
}
