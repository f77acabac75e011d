package com.cyrimex.android.event;

import com.cyrimex.android.ui.post.create.PostCreateTask;

/**
 * A publish task has started; feeds show its progress card.
 */
public class InsertPublishEvent {
    public PostCreateTask task;

    public InsertPublishEvent(PostCreateTask task) {
        this.task = task;
    }
}
