package com.cyrimex.android.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrimex.android.utils.UIUtils;

/**
 * Spacing for a horizontal card strip: 16dp before the first card and after the last, 8dp
 * between cards.
 */
public class BHHorItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int last = state.getItemCount() - 1;
        outRect.set(UIUtils.dpToPx(position == 0 ? 16 : 8), 0, position == last ? UIUtils.dpToPx(16) : 0, 0);
    }
}
