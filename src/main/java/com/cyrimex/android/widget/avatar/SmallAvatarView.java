package com.cyrimex.android.widget.avatar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Avatar of a comment row that can shrink for replies: 24dp when small, 36dp otherwise.
 */
public class SmallAvatarView extends AvatarView {

    public SmallAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSmall(boolean small) {
        int size = (int) ((small ? 24 : 36) * getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = size;
        params.height = size;
        setLayoutParams(params);
    }
}
