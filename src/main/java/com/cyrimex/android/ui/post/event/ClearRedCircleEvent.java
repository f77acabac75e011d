/*
 * Holds a single int index, set by the constructor, as a message object.
 */
package com.cyrimex.android.ui.post.event;

public class ClearRedCircleEvent {
    public int index;
    public ClearRedCircleEvent(int index) {
        this.index = index;
    }
}
