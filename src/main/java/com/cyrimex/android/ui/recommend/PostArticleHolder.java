package com.cyrimex.android.ui.recommend;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cyrimex.android.json.post.PostJson;

/**
 * Row for article posts (type 1, and 3 with a link card). The layout holds only the shared post
 * views, so an article without text of its own shows its title as the content.
 */
public class PostArticleHolder extends PostBaseHolder {

    public PostArticleHolder(ViewGroup parent, int layout, int type) {
        super(parent, layout, type);
    }

    @Override
    public void bind(PostJson item, int position) {
        super.bind(item, position);
        // Type 3 keeps its title on the card, as ShareUtil reads it.
        String title = item.type == 3 && item.card != null ? item.card.title : item.title;
        if (TextUtils.isEmpty(item.text) && !TextUtils.isEmpty(title)) {
            postContent.setVisibility(View.VISIBLE);
            postContent.setPostText(title.trim());
        }
    }
}
