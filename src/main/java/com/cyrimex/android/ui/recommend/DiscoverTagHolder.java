/*
 * Binds one tag tile, showing a square cover image above the tag name, and opens the tag's detail
 * screen on tap. Tiles are sized so that five fit across the screen.
 */
package com.cyrimex.android.ui.recommend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrimex.android.R;
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.tagdetail.TagDetailActivity;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.widget.WebImageView;

public class DiscoverTagHolder extends BaseViewHolder<BaseTagJson> {
    /**
     * Tile side in pixels; it stays 0 until the first bind, which computes it once for this
     * holder.
     */
    private int width;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.wiv_avatar)
    WebImageView wiv_avatar;

    public DiscoverTagHolder(View itemView) {
        super(itemView);
    }

    public DiscoverTagHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void bind(final BaseTagJson item, int position) {
        {
            if (width == 0) {
                // Solves 5w + 4·16dp = screen width, so five tiles with four 16dp gaps fill the
                // row. Example: screen 1080px, 16dp = 48px gives 1128 / 5 − 48 = 177.6, truncated
                // to 177.
                width = (int) (((UIUtils.getScreenWidth() + UIUtils.dpToPx(16)) / 5.0F) - UIUtils.dpToPx(16));
                ViewGroup.LayoutParams layoutParams = wiv_avatar.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = width;
                wiv_avatar.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams ll_name_laoutParams = tv_name.getLayoutParams();
                // The name gets the same width as the cover, so long names stay within the tile.
                ll_name_laoutParams.width = width;
                tv_name.setLayoutParams(ll_name_laoutParams);
            }

            wiv_avatar.setImageURI(item.cover);
            tv_name.setText(item.name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TagDetailActivity.open(itemView.getContext(), item.tid);
                }
            });
        }
    }
}
