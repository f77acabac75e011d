/*
 * Binds a comment-page post row as the base post holder does, then shows the post card's title as
 * the content text when the post has a card.
 */
package com.cyrimex.android.ui.recommend;

import android.view.View;
import android.view.ViewGroup;

import com.cyrimex.android.json.post.PostJson;

public class CommentAtlasPostHolder extends PostBaseHolder {

    public CommentAtlasPostHolder(View itemView) {
        super(itemView);

    }

    public CommentAtlasPostHolder(ViewGroup parent, int layoutId, int view_type) {
        super(parent, layoutId, view_type);
    }

    @Override
    public void bind(PostJson item, int position) {
        super.bind(item, position);
        if (item.card != null) {
            // Overrides whatever text super.bind put into postContent.
            postContent.setText(item.card.title);
        }
    }
}
