/*
 * Holder for the empty-state row; its layout needs no data, so bind does nothing.
 */
package com.cyrimex.android.ui.post.detail;

import android.view.View;
import android.view.ViewGroup;

import com.cyrimex.android.json.comment.CommentJson;
import com.cyrimex.android.ui.base.BaseViewHolder;

public class CommentEmptyHolder extends BaseViewHolder<CommentJson> {
    public CommentEmptyHolder(View itemView) {
        super(itemView);
    }

    public CommentEmptyHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void bind(CommentJson item, int position) {

    }
}
