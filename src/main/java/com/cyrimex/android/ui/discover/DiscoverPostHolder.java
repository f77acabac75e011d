/*
 * Binds one post as a square thumbnail tile with a corner badge, sized so three tiles fit across a
 * row. bind sizes the image once per holder and then chooses the thumbnail and badge by post type.
 * Type 2 posts, and any other type that is not a video, use the first image of their list and show
 * either a gif badge or an image count. Types 30 and 32 show a video badge and the first video's
 * cover. Tapping the image opens the detail screen of the item bound last.
 */
package com.cyrimex.android.ui.discover;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrimex.android.R;
import com.cyrimex.android.json.ImageJson;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.widget.WebImageView;

public class DiscoverPostHolder extends BaseViewHolder<PostJson> {
    @BindView(R.id.wiv_avatar)
    WebImageView wiv_avatar;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.iv_type)
    ImageView iv_type;
    private PostJson mItem;
    /**
     * Side length in pixels of the square thumbnail; it is zero until the first bind computes it.
     */
    private int width;

    public DiscoverPostHolder(ViewGroup parent, int res) {
        super(parent, res);
    }

    public DiscoverPostHolder(View itemView) {
        super(itemView);

    }

    @Override
    public void bind(PostJson item, int position) {
        mItem = item;
        // The size is computed once and kept in the field, so later binds of a recycled holder
        // skip the layout-param change.
        if (width == 0) {
            // Screen width plus 30dp, divided into thirds, minus 16dp. For a 1080 px screen at
            // density 3 this is (1080 + 90) / 3 - 48 = 342 px.
            width = (int) ((UIUtils.getScreenWidth() + UIUtils.dpToPx(30)) / 3.0F - UIUtils.dpToPx(16));
            ViewGroup.LayoutParams layoutParams = wiv_avatar.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            wiv_avatar.setLayoutParams(layoutParams);

        }
        if (item.type == 2) {//图集
            // With no image to show, the method returns before it touches the badge or thumbnail
            // views.
            if (item.imgs == null || item.imgs.isEmpty()) {
                return;
            }
            ImageJson imgJson = item.imgs.get(0);
            // Image types 1 and 2 get the ic_gif_type badge in place of a count.
            if (imgJson.type == 1 || imgJson.type == 2) {
                tv_count.setVisibility(View.INVISIBLE);
                iv_type.setVisibility(View.VISIBLE);
                iv_type.setImageResource(R.drawable.ic_gif_type);
            } else {
                // A single image needs no count, so the count appears only for two or more images.
                tv_count.setVisibility(item.imgs.size() == 1 ? View.INVISIBLE : View.VISIBLE);
                iv_type.setVisibility(View.INVISIBLE);
                tv_count.setText(String.valueOf(item.imgs.size()));
            }
            wiv_avatar.setImageURI(imgJson.thumb_url);

        } else if (item.type == 30 || item.type == 32) {//视频

            tv_count.setVisibility(View.INVISIBLE);
            iv_type.setVisibility(View.VISIBLE);
            iv_type.setImageResource(R.drawable.ic_video_type);
            // The cover is set only when the first video has one; the video badge is shown either
            // way.
            if (item.videos != null && !item.videos.isEmpty()&&item.videos.get(0).cover!=null) {
                wiv_avatar.setImageURI(item.videos.get(0).cover.thumb_url);
            }

        } else {
            // Posts that are neither type 2 nor video take their images from card.img_infos and
            // follow the same badge rules as the type 2 branch.
            if (item.card == null || item.card.img_infos == null || item.card.img_infos.isEmpty()) {
                return;
            }
            ImageJson imgJson = item.card.img_infos.get(0);
            if (imgJson.type == 1 || imgJson.type == 2) {
                tv_count.setVisibility(View.INVISIBLE);
                iv_type.setVisibility(View.VISIBLE);
                iv_type.setImageResource(R.drawable.ic_gif_type);
            } else {
                tv_count.setVisibility(item.card.img_infos.size() == 1 ? View.INVISIBLE : View.VISIBLE);
                iv_type.setVisibility(View.INVISIBLE);
                tv_count.setText(String.valueOf(item.card.img_infos.size()));
            }
            wiv_avatar.setImageURI(imgJson.thumb_url);
        }

    }

    @OnClick(R.id.wiv_avatar)
    public void onClick(View view) {
        // mItem holds the item from the latest bind, so the click opens whichever post the holder
        // shows now; the false flag is passed through unchanged.
        PostDetailActivity.open(itemView.getContext(), mItem.pid, false);
    }
}
