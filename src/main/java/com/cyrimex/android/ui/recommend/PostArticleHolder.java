package com.cyrimex.android.ui.recommend;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cyrimex.android.json.post.PostJson;

/**
 * Row for article and link posts (types 1 and 3): the link card (title, description, images) as
 * PostFromWebHolder draws it. An article without a card or text of its own shows its title as the
 * content.
 */
public class PostArticleHolder extends PostFromWebHolder {

    public PostArticleHolder(ViewGroup parent, int layout, int type) {
        super(parent, layout, type);
    }

    @Override
    public void bind(PostJson item, int position) {
        super.bind(item, position);
        ll_text.setVisibility(item.card != null ? View.VISIBLE : View.GONE);
        if (item.card == null && TextUtils.isEmpty(item.text) && !TextUtils.isEmpty(item.title)) {
            postContent.setVisibility(View.VISIBLE);
            postContent.setPostText(item.title.trim());
        }
    }
}
