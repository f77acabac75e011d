package com.cyrimex.android.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.xiaochuan.image.loader.FrescoLoader;

import com.cyrimex.android.R;
import com.cyrimex.android.ui.selectmedia.MatisseHelper;
import com.zhihu.matisse.ResultItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picked pictures of a new post as a grid of square thumbnails, each with a remove button.
 * After init, a "+" cell follows them while there are fewer than the maximum; it reopens the
 * picker with the current pictures (request 100, which PostCreateImageActivity handles).
 */
public class PublishPostPicturesView extends FlowLayout {
    private final List<ResultItem> items = new ArrayList<>();
    private final int gap;
    protected int columns = 3;
    private int maxCount;
    private Listener listener;

    public interface Listener {
        void onPictureChanged();
    }

    public PublishPostPicturesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (6 * getResources().getDisplayMetrics().density);
    }

    public void init(int maxCount, Listener listener) {
        this.maxCount = maxCount;
        this.listener = listener;
    }

    public void setSelectMedias(List<ResultItem> medias) {
        items.clear();
        items.addAll(medias);
        rebuild();
    }

    /**
     * A copy: later changes to the view do not reach it.
     */
    public List<ResultItem> getSelectedItems() {
        return new ArrayList<>(items);
    }

    private void rebuild() {
        removeAllViews();
        for (final ResultItem item : items) {
            FrameLayout cell = new FrameLayout(getContext());
            // Shows the cell while its thumbnail loads.
            cell.setBackgroundResource(R.color.bh_divider);
            WebImageView thumb = new WebImageView(getContext());
            String path = TextUtils.isEmpty(item.thumbnailPath) ? item.path : item.thumbnailPath;
            FrescoLoader.with().resize(260, 260).localThumbnailPreviewsEnabled(true)
                    .uri(Uri.fromFile(new File(path)))
                    .into(thumb);
            cell.addView(thumb, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            ImageView delete = new ImageView(getContext());
            delete.setImageResource(R.drawable.ic_tag_delete);
            // A dark backing keeps the button visible on any picture, and the padding makes it easy to hit.
            delete.setBackgroundResource(R.color.bh_hud_bg);
            delete.setPadding(gap, gap, gap, gap);
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    items.remove(item);
                    rebuild();
                    onPictureRemoved();
                }
            });
            cell.addView(delete, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            addView(cell);
        }
        if (!items.isEmpty() && items.size() < maxCount) {
            ImageView add = new ImageView(getContext());
            add.setScaleType(ImageView.ScaleType.CENTER);
            add.setImageResource(android.R.drawable.ic_input_add);
            add.setBackgroundColor(Color.LTGRAY);
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MatisseHelper.openForSelectWithSelected((Activity) getContext(), 100, getSelectedItems());
                }
            });
            addView(add);
        }
    }

    protected void onPictureRemoved() {
        if (listener != null) {
            listener.onPictureChanged();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square cells, each followed by a gap, so that `columns` of them fill a row.
        int cell = (MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()) / columns - gap;
        for (int i = 0; i < getChildCount(); i++) {
            MarginLayoutParams params = (MarginLayoutParams) getChildAt(i).getLayoutParams();
            params.width = cell;
            params.height = cell;
            params.rightMargin = gap;
            params.bottomMargin = gap;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
