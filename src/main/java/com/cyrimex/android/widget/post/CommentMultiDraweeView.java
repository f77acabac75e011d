package com.cyrimex.android.widget.post;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A comment's images: always a 3-column grid of squares, so one image stays thumbnail-sized.
 */
public class CommentMultiDraweeView extends ResizeMultiDraweeView {

    public CommentMultiDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int columns(int count) {
        return 3;
    }
}
