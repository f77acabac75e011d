package com.cyrimex.android.event;

/**
 * The reply count of comment cid is now count.
 */
public class UpdateCommentSonCount {
    public String cid;
    public int count;

    public UpdateCommentSonCount(String cid, int count) {
        this.cid = cid;
        this.count = count;
    }
}
