/*
 * Post row that shows a link card below the base post content. After the base bind, it cleans and
 * fills the card title and description, colours them by read state, and shows the card's images in
 * a grid that opens the media browser. The grid's taps and long-press behave like those of the
 * image row.
 */
package com.cyrimex.android.ui.recommend;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrimex.android.R;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.mediabrowse.MediaBrowseActivity;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.utils.PostReadUtil;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.post.ResizeMultiDraweeView;

import java.util.ArrayList;

public class PostFromWebHolder extends PostBaseHolder {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.postImages)
    ResizeMultiDraweeView postImages;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.ll_text)
    View ll_text;


    public PostFromWebHolder(View itemView) {
        super(itemView);


    }

    public PostFromWebHolder(ViewGroup parent, int layout, int type) {
        super(parent, layout, type);

    }

    @Override
    public void bind(final PostJson item, int position) {
        super.bind(item, position);
        if (item.card != null) {
            String title = "";
            // Title and description are trimmed and lose tabs and line breaks; for example "\tHi\n
            // there " trims to "Hi\n there" and becomes "Hi there".
            if (!TextUtils.isEmpty(item.card.title)) {
                title = item.card.title.trim().replace("\t", "").replace("\n", "").replace("\r", "");
            }
            String dcp = "";
            if (!TextUtils.isEmpty(item.card.text)) {
               dcp= item.card.text.trim().replace("\t", "").replace("\n", "").replace("\r", "");
            }
            // Read posts dim both title and description to CT_3; unread ones use CT_1 for the
            // title and CT_2 for the description, and type 2 always uses the unread colours.
            if (PostReadUtil.getInstance().isRead(item.pid) && mType != 2) {
                tv_title.setTextColor(itemView.getResources().getColor(R.color.CT_3));
                tv_description.setTextColor(itemView.getResources().getColor(R.color.CT_3));

            } else {
                tv_title.setTextColor(itemView.getResources().getColor(R.color.CT_1));
                tv_description.setTextColor(itemView.getResources().getColor(R.color.CT_2));

            }
            tv_title.setText(title);
            // The title is always set even when empty, while an empty description hides its view.
            if (TextUtils.isEmpty(dcp)) {
                tv_description.setVisibility(View.GONE);
            } else {
                tv_description.setVisibility(View.VISIBLE);
                tv_description.setText(dcp);
            }

            // Card images come from card.img_infos, not from the post's own imgs; an empty or null
            // list hides the grid.
            if (item.card.img_infos != null && !item.card.img_infos.isEmpty()) {
                postImages.setVisibility(View.VISIBLE);
                postImages.setImageUris(item.card.img_infos);
                postImages.setOnItemClickListener(new ResizeMultiDraweeView.OnItemClickListener() {
                    @Override
                    public void onPicClick(int picIndex, Rect itemRect) {
                        // With 2 card images, indexes 0 and 1 open the browser; any other index
                        // opens the detail screen unless the type is 2.
                        if (picIndex < item.card.img_infos.size() && picIndex >= 0) {
                            ReportManager.getInstance().clickPostPIC(BHUtils.getSimpleName(itemView.getContext()), item.pid);
                            MediaBrowseActivity.open(itemView.getContext(), (ArrayList) item.card.img_infos, picIndex, item.pid);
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


}
