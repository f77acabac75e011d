package com.cyrimex.android.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.cyrimex.android.R;

/**
 * Scrollable strip of tab titles with a line under the current one. The line follows the page
 * offsets and the strip scrolls to keep it centred; the selected title is marked selected.
 */
public class CommonNavigator extends HorizontalScrollView {
    private final LinearLayout titleContainer;
    private final Paint linePaint = new Paint();
    private final float lineHeight;
    private boolean adjustMode;
    private int position;
    private float positionOffset;

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        titleContainer = new LinearLayout(context);
        addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        linePaint.setColor(getResources().getColor(R.color.bh_accent));
        lineHeight = 3 * getResources().getDisplayMetrics().density;
    }

    /**
     * true: the titles share the width equally and never scroll. Set before setAdapter.
     */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setAdapter(final CommonNavigatorAdapter adapter) {
        titleContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            View title = adapter.getTitleView(getContext(), i);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onTitleClick(index);
                }
            });
            titleContainer.addView(title, adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        onPageSelected(0);
    }

    void onPageScrolled(int position, float positionOffset) {
        this.position = position;
        this.positionOffset = positionOffset;
        float[] line = lineBounds();
        if (line != null) {
            scrollTo((int) ((line[0] + line[1] - getWidth()) / 2), 0);
        }
        invalidate();
    }

    void onPageSelected(int position) {
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            titleContainer.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float[] line = lineBounds();
        if (line != null) {
            canvas.drawRect(line[0], getHeight() - lineHeight, line[1], getHeight(), linePaint);
        }
    }

    /**
     * Left and right of the line: the current title's text span, moved towards the next title's
     * by the page offset. Null while there are no titles.
     */
    private float[] lineBounds() {
        View from = titleContainer.getChildAt(position);
        if (from == null) {
            return null;
        }
        View to = titleContainer.getChildAt(Math.min(position + 1, titleContainer.getChildCount() - 1));
        float left = from.getLeft() + from.getPaddingLeft();
        float right = from.getRight() - from.getPaddingRight();
        left += (to.getLeft() + to.getPaddingLeft() - left) * positionOffset;
        right += (to.getRight() - to.getPaddingRight() - right) * positionOffset;
        return new float[]{left, right};
    }
}
