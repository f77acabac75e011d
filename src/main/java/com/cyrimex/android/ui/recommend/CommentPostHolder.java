/*
 * Binds a comment-page post row as the common post holder does, then adjusts its bottom padding by
 * whether the post has tags. A tap on the row hides the soft keyboard.
 */
package com.cyrimex.android.ui.recommend;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.utils.UIUtils;

public class CommentPostHolder extends PostCommonHolder {

    /**
     * Field initializers run after the super constructor, so this reads the padding from the
     * inflated layout before any bind changes it. Recycled holders need it to restore the padding.
     */
    private final int defaultPaddingBottom = itemView.getPaddingBottom();

    public CommentPostHolder(View itemView) {
        super(itemView);

    }

    public CommentPostHolder(ViewGroup parent, int layoutId, int view_type) {
        super(parent, layoutId, view_type);
    }

    @Override
    public void bind(PostJson item, int position) {
        super.bind(item, position);
        if (item.tags == null || item.tags.isEmpty()) {
            // Without tags the bottom padding is fixed at 15dp; with tags the layout's own value
            // is put back.
            itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), UIUtils.dpToPx(15));
        } else {
            itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), defaultPaddingBottom);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the row's context to be an Activity; any other context throws
                // ClassCastException.
                UIUtils.hideSoftInput((Activity) itemView.getContext());
            }
        });
    }
}
