/*
 * A row holder for CommentDetailAdapter's type 1 items; bind does nothing, so the row shows only
 * its layout's fixed content.
 */
package com.cyrimex.android.ui.post.comment;

import android.view.View;
import android.view.ViewGroup;

import com.cyrimex.android.json.comment.CommentJson;
import com.cyrimex.android.ui.base.BaseViewHolder;

public class CommentDetailTipHolder extends BaseViewHolder<CommentJson> {
    public CommentDetailTipHolder(View itemView) {
        super(itemView);
    }

    public CommentDetailTipHolder(ViewGroup parent, int resId) {
        super(parent, resId);
    }

    @Override
    public void bind(CommentJson item, int position) {

    }
}
