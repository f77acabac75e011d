/*
 * Post row that adds an image grid to the base row. After the base bind fills the header, tags and
 * text, the grid shows item.imgs or is hidden. Tapping a picture opens the media browser at that
 * index, an index outside the list falls back to the detail screen, and a long-press opens the
 * base action sheet.
 */
package com.cyrimex.android.ui.recommend;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cyrimex.android.R;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.mediabrowse.MediaBrowseActivity;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.post.ResizeMultiDraweeView;

import java.util.ArrayList;

public class PostCommonHolder extends PostBaseHolder {
    @BindView(R.id.postImages)
    ResizeMultiDraweeView postImages;


    public PostCommonHolder(View itemView) {
        super(itemView);
    }

    public PostCommonHolder(ViewGroup parent, int layout, int type) {
        super(parent, layout, type);
    }

    @Override
    public void bind(final PostJson item, int position) {
        // The base bind can return early for type 2, but the image code below still runs on every
        // call.
        super.bind(item, position);
        // A null or empty list hides the grid, so a recycled row never shows the previous post's
        // images.
        if (item.imgs != null && !item.imgs.isEmpty()) {
            postImages.setVisibility(View.VISIBLE);
            postImages.setImageUris(item.imgs);
            postImages.setOnItemClickListener(new ResizeMultiDraweeView.OnItemClickListener() {
                @Override
                public void onPicClick(int picIndex, Rect itemRect) {
                    // With 3 images the valid indexes are 0 to 2; an index of 3 or -1 opens the
                    // detail screen instead, except for type 2, where it does nothing.
                    if (picIndex < item.imgs.size() && picIndex >= 0) {
                        ReportManager.getInstance().clickPostPIC(BHUtils.getSimpleName(itemView.getContext()), item.pid);
                        // The raw ArrayList cast requires imgs to be an ArrayList at run time.
                        MediaBrowseActivity.open(itemView.getContext(), (ArrayList) item.imgs, picIndex, item.pid);
                    } else {
                        if (mType != 2) {
                            PostDetailActivity.open(itemView.getContext(), item, false);
                        }
                    }
                }

                @Override
                public void onLongClick() {
                    showBottom();
                }
            });


        } else {
            postImages.setVisibility(View.GONE);
        }

    }
}
