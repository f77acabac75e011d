/*
 * Binds one tag entry in a post's comment list: the tag name, a formatted joined-member count and
 * the cover image. A tap on the row opens that tag's detail screen. The divider line is shown only
 * for the entry flagged as the first tag.
 */
package com.cyrimex.android.ui.post.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrimex.android.R;
import com.cyrimex.android.json.comment.CommentJson;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.tagdetail.TagDetailActivity;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.widget.WebImageView;

public class CommentTagHolder extends BaseViewHolder<CommentJson> {

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.wiv_avatar)
    WebImageView wiv_avatar;

    @BindView(R.id.line)
    View line;

    /**
     * Set on each bind and read by the click listener when a tap happens, so a tap always opens
     * the tag bound most recently.
     */
    private  CommentJson mItem;

    public CommentTagHolder(View itemView) {
        super(itemView);
    }

    public CommentTagHolder(ViewGroup parent, int layout) {
        super(parent, layout);
    }

    @Override
    public void bind(CommentJson communityTopicJson, int pos) {
        mItem = communityTopicJson;
        // Items without baseTagJson leave every view and the previous click listener untouched.
        if(mItem.baseTagJson != null){
            if(mItem.isFirstTag){
                line.setVisibility(View.VISIBLE);
            }else{
                line.setVisibility(View.GONE);
            }
            tv_name.setText(mItem.baseTagJson.name);
            // The count is formatted by getNumStyle and then followed by a space and the localized
            // "joined" label.
            tv_count.setText(BHUtils.getNumStyle(mItem.baseTagJson.favor_num) + " " + itemView.getResources().getString(R.string.tag_joined_count));
            wiv_avatar.setImageURI(mItem.baseTagJson.cover);

            // A new listener replaces the old one on every bind, so recycled rows never keep a
            // stale tag id.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TagDetailActivity.open(itemView.getContext(), mItem.baseTagJson.tid);
                }
            });

        }
    }
}
