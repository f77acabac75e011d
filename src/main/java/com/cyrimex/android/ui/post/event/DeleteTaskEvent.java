/*
 * Wraps a single long id in a message object set by the constructor.
 */
package com.cyrimex.android.ui.post.event;

public class DeleteTaskEvent {
    public long id;

    public DeleteTaskEvent(long id) {
        this.id = id;
    }
}
