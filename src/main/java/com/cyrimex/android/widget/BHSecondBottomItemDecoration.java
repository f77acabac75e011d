/*
 * The 8dp band that getItemOffsets reserves below each item is the same band onDraw fills with the
 * gap colour, across the list's full width.
 */
package com.cyrimex.android.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrimex.android.R;
import com.cyrimex.android.utils.UIUtils;

/**
 * 8dp grey gap under every card of a post feed.
 */
public class BHSecondBottomItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, UIUtils.dpToPx(8));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        paint.setColor(parent.getResources().getColor(R.color.bh_gap));
        // This uses the same dpToPx(8) as the offset, so the painted band exactly fills the
        // reserved space. If 8dp converts to 24 pixels, each band runs from the child's bottom to
        // bottom + 24.
        int gap = UIUtils.dpToPx(8);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(0, child.getBottom(), parent.getWidth(), child.getBottom() + gap, paint);
        }
    }
}
