/*
 * Binds the three vote views on top of the base holder binding and clears them in unbind. No
 * listeners are attached here because PostVoteHolder sets its own in initOptions.
 */
package com.cyrimex.android.ui.recommend;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyrimex.android.R;

public class PostVoteHolder_ViewBinding<T extends PostVoteHolder> extends PostBaseHolder_ViewBinding<T> {
    @UiThread
    public PostVoteHolder_ViewBinding(T target, View source) {
        super(target, source);

        // Each lookup fails if the id is missing from the layout or the view is not of the given
        // type.
        target.vote_option_container = Utils.findRequiredViewAsType(source, R.id.vote_option_container, "field 'vote_option_container'", LinearLayout.class);
        target.vote_count = Utils.findRequiredViewAsType(source, R.id.vote_count, "field 'vote_count'", TextView.class);
        target.tv_news_content = Utils.findRequiredViewAsType(source, R.id.tv_news_content, "field 'tv_news_content'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.vote_option_container = null;
        target.vote_count = null;
        target.tv_news_content = null;
    }
}
