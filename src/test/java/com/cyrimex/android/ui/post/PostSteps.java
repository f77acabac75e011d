package com.cyrimex.android.ui.post;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrimex.android.AppHost;
import com.cyrimex.android.api.post.PostApi;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.MainActivity;
import com.cyrimex.android.ui.UserSteps;
import com.cyrimex.android.ui.recommend.PostAdapter;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the post job tests share: a post's card on the popular feed (the user scrolls, and the
 * list loads more, until it shows), the text the app hands the system's share sheet, and the post
 * as the stand-in answers it through the app's own Api classes.
 */
final class PostSteps {

    private PostSteps() {
    }

    /** The card of the post on the main screen's popular feed. */
    static View card(MainActivity main, String pid) {
        RecyclerView list = UserSteps.feed(main, 0);
        PostAdapter adapter = (PostAdapter) list.getAdapter();
        AppHost.runUntil(() -> {
            if (!UserSteps.pids(list).contains(pid)) {
                list.scrollToPosition(adapter.getItemCount() - 1);
            }
            return UserSteps.pids(list).contains(pid);
        }, 20_000);
        int at = UserSteps.pids(list).indexOf(pid) + adapter.getHeadViewCount();
        list.scrollToPosition(at);
        AppHost.runUntil(() -> list.findViewHolderForAdapterPosition(at) != null, 5_000);
        return list.findViewHolderForAdapterPosition(at).itemView;
    }

    /** The text the app handed the system's share sheet. */
    static String shared(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && !Intent.ACTION_CHOOSER.equals(intent.getAction()));
        if (intent == null) {
            throw new AssertionError("nothing shared");
        }
        return intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The post as the stand-in now answers it to the signed-in member. */
    static PostJson post(String pid) {
        return UserSteps.call(new PostApi().postDetail(pid)).post;
    }
}
