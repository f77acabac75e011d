package com.cyrimex.android.event;

/**
 * The comment order chosen: sort 0 is new, 1 is hot.
 */
public class CommentSortEvent {
    public int sort;
    public boolean refresh;

    public CommentSortEvent(int sort, boolean refresh) {
        this.sort = sort;
        this.refresh = refresh;
    }
}
