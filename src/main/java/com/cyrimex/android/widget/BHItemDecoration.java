/*
 * Reserves a one-pixel strip under each row in getItemOffsets and paints it in the divider colour
 * in onDraw, keeping within the list's horizontal padding.
 */
package com.cyrimex.android.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrimex.android.R;

/**
 * Hairline divider under every row of a vertical list, inset 16dp on the left.
 */
public class BHItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        paint.setColor(parent.getResources().getColor(R.color.bh_divider));
        // 16dp is converted with the screen density and added to the left padding. For example,
        // density 2 with padding 0 starts the line at 32 pixels.
        float left = parent.getPaddingLeft() + 16 * parent.getResources().getDisplayMetrics().density;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The right end stops at the list's right padding, so the line spans from left to
            // width - paddingRight.
            c.drawRect(left, child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, paint);
        }
    }
}
