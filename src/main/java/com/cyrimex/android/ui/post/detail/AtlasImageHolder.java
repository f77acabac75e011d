/*
 * Binds one image of an atlas post in the post detail list. It sizes a cover to screen width with
 * the image's aspect ratio, loads it with Fresco at that size and shows a flag for types 1 and 2.
 * A tap on the cover or row opens the media browser on the image's list at its index, and a long
 * press opens the post's bottom sheet. bind stores the item and image that both handlers later
 * read.
 */
package com.cyrimex.android.ui.post.detail;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.xiaochuan.image.loader.FrescoLoader;

import com.cyrimex.android.R;
import com.cyrimex.android.json.ImageJson;
import com.cyrimex.android.json.comment.CommentJson;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.mediabrowse.MediaBrowseActivity;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.utils.SheetUtil;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.WebImageView;

import java.util.ArrayList;

public class AtlasImageHolder extends BaseViewHolder<CommentJson> {
    /**
     * Set by bind; the click handler returns early when it is null.
     */
    private ImageJson imageJson;

    @BindView(R.id.wiv_cover)
    WebImageView wiv_cover;

    @BindView(R.id.iv_type)
    ImageView iv_type;

    private CommentJson mItem;

    public AtlasImageHolder(View itemView) {
        super(itemView);
    }

    public AtlasImageHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void bind(CommentJson item, int position) {
        mItem = item;
        imageJson = item.atlasItemJson;
        // The cover and GIF flag are hidden when there is no image or no view_url.
        if (imageJson != null && !TextUtils.isEmpty(imageJson.view_url)) {
            wiv_cover.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = wiv_cover.getLayoutParams();
            params.width = UIUtils.getScreenWidth();

            // Height over width, falling back to 4:3 when either dimension is 0, which also avoids
            // a division by zero. E.g. w 1200, h 900 gives 0.75, so a 1080-pixel-wide screen gets
            // a height of 810; with no size the height is 1440.
            float scale = 4f / 3f;
            if (imageJson.w != 0 && imageJson.h != 0) {
                scale = imageJson.h * 1.0f / imageJson.w;
            }
            params.height = (int) (params.width * scale);
            wiv_cover.setLayoutParams(params);

            FrescoLoader.with()
                    .url(imageJson.view_url)
                    .resize(params.width, params.height)
                    .into(wiv_cover);

            if (imageJson.type == 1 || imageJson.type == 2) {
                iv_type.setVisibility(View.VISIBLE);
                iv_type.setImageResource(R.drawable.ic_gif2_flag);
            } else {
                iv_type.setVisibility(View.GONE);
            }
        } else {
            wiv_cover.setVisibility(View.GONE);
            iv_type.setVisibility(View.GONE);
        }
    }

    /**
     * Returning true consumes the long press, so the click handler does not also run.
     */
    @OnLongClick(R.id.wiv_cover)
    public boolean onLongClick(View v) {
        SheetUtil.showPostBottom(itemView.getContext(), mItem.postJson);
        return true;
    }

    @OnClick({R.id.wiv_cover, R.id.rl_content})
    public void onClick(View v) {
        // Nothing opens for an image without a list to browse.
        if (imageJson == null || imageJson.list == null) {
            return;
        }

        if (mItem.postJson != null) {
            ReportManager.getInstance().clickPostPIC(BHUtils.getSimpleName(itemView.getContext()), mItem.postJson.pid);
        }
        // The list is cast to ArrayList, so it must be one at runtime; index picks the image the
        // browser starts on.
        MediaBrowseActivity.open(itemView.getContext(), (ArrayList<ImageJson>) imageJson.list, imageJson.index);
    }
}
