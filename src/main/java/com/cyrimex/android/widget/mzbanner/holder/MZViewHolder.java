package com.cyrimex.android.widget.mzbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Builds a banner page's view, then fills it with the item at position.
 */
public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
