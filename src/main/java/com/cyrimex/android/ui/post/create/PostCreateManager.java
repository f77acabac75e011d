/*
 * Keeps one lazily created shared list of publish tasks: publish adds a task and starts it,
 * removeTask drops one task and cancels it, and cancelAll cancels every held task and then empties
 * the list.
 */
package com.cyrimex.android.ui.post.create;

import java.util.ArrayList;
import java.util.List;

public class PostCreateManager {

    private static PostCreateManager sInstance;
    List<PostCreateTask> tasks = new ArrayList<>();

    private PostCreateManager() {

    }

    public static PostCreateManager getInstance() {
        if (sInstance == null) {
            sInstance = new PostCreateManager();
        }

        return sInstance;
    }


    public void publish(PostCreateTask postCreateTask) {
        tasks.add(postCreateTask);
        postCreateTask.execute();
    }

    public void removeTask(PostCreateTask postCreateTask) {
        tasks.remove(postCreateTask);
        postCreateTask.cancle();
    }

    public void cancelAll() {
        for (PostCreateTask task : tasks) {
            task.cancle();
        }
        tasks.clear();
    }
}
