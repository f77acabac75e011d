/*
 * Lays out a post's image list as a grid of image views and reuses those views across lists.
 * setImageUris stores the list, adds views until there is one per shown image, hides the rest and
 * requests a layout. onMeasure picks the column count through the overridable columns method and
 * fixes the cell size and the total height. onLayout places the shown children with the cell size
 * and columns kept from that measure. Children are never removed, so the child count is the
 * largest image count shown so far.
 */
package com.cyrimex.android.widget.post;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cyrimex.android.json.ImageJson;
import com.cyrimex.android.widget.WebImageView;

import java.util.Collections;
import java.util.List;

/**
 * Up to 9 images of a post. One image takes the full width at its own aspect ratio (kept between
 * 1:2 and 4:3 height to width); 2 or 4 images form a 2-column grid, others a 3-column grid of
 * squares.
 */
public class ResizeMultiDraweeView extends ViewGroup {
    private static final int MAX_COUNT = 9;
    /**
     * Space between cells in pixels: 4dp, so 12px on a density-3 screen.
     */
    private final int gap;
    private List<ImageJson> images = Collections.emptyList();
    private OnItemClickListener listener;
    /**
     * Written in onMeasure and read in onLayout, so they hold the values from the last measure
     * pass.
     */
    private int cellWidth, cellHeight, columns;

    public interface OnItemClickListener {
        void onPicClick(int index, Rect itemRect);

        void onLongClick();
    }

    public ResizeMultiDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setImageUris(List<ImageJson> list) {
        images = list;
        // A list of more than nine images shows only its first nine.
        int count = count();
        while (getChildCount() < count) {
            WebImageView image = new WebImageView(getContext());
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        Rect rect = new Rect();
                        v.getGlobalVisibleRect(rect);
                        // The child's index equals the image's index, because shown images fill
                        // the first children in order.
                        listener.onPicClick(indexOfChild(v), rect);
                    }
                }
            });
            image.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onLongClick();
                    }
                    // Returns true even with no listener, so a long press is consumed and is not
                    // also handled as a click.
                    return true;
                }
            });
            addView(image);
        }
        for (int i = 0; i < getChildCount(); i++) {
            WebImageView image = (WebImageView) getChildAt(i);
            // Spare views left from a longer list are hidden, not removed, and keep their old
            // image until they are reused.
            image.setVisibility(i < count ? VISIBLE : GONE);
            if (i < count) {
                image.setImageURI(images.get(i).view_url);
            }
        }
        requestLayout();
    }

    private int count() {
        return Math.min(images.size(), MAX_COUNT);
    }

    /**
     * Grid columns for count images; 1 means one image at its own aspect ratio.
     */
    protected int columns(int count) {
        return count == 1 ? 1 : (count == 2 || count == 4) ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int inner = width - getPaddingLeft() - getPaddingRight();
        int count = count();
        columns = columns(count);
        int height = 0;
        if (count > 0) {
            // With inner 1000, 3 columns and gap 12, each cell is (1000 - 24) / 3 = 325, and the
            // leftover pixel stays empty on the right.
            cellWidth = (inner - gap * (columns - 1)) / columns;
            cellHeight = cellWidth;
            if (columns == 1) {
                ImageJson image = images.get(0);
                float ratio = image.w > 0 && image.h > 0 ? image.h / (float) image.w : 1f;
                // Height to width is clamped between 0.5 and 4/3: a 600x1200 image (ratio 2) gets
                // 4/3 of the width, a 1000x200 one (0.2) gets half, and an unknown size is square.
                cellHeight = (int) (cellWidth * Math.max(0.5f, Math.min(ratio, 4f / 3f)));
            }
            // Rounds up: 5 images in 3 columns give 2 rows.
            int rows = (count + columns - 1) / columns;
            height = rows * cellHeight + (rows - 1) * gap;
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
            }
        }
        // With no images the height is just the top and bottom padding.
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < count(); i++) {
            int left = getPaddingLeft() + (i % columns) * (cellWidth + gap);
            int top = getPaddingTop() + (i / columns) * (cellHeight + gap);
            getChildAt(i).layout(left, top, left + cellWidth, top + cellHeight);
        }
    }
}
