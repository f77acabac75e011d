/*
 * Shows the caption text of an atlas item and opens the post's bottom sheet on a long press of
 * either the text or the row root.
 */
package com.cyrimex.android.ui.post.detail;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnLongClick;

import com.cyrimex.android.R;
import com.cyrimex.android.json.ImageJson;
import com.cyrimex.android.json.comment.CommentJson;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.utils.SheetUtil;

public class AtlasTextHolder extends BaseViewHolder<CommentJson> {

    @BindView(R.id.tv_text)
    TextView tv_text;
    private CommentJson mItem;

    public AtlasTextHolder(View itemView) {
        super(itemView);
    }

    public AtlasTextHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void bind(CommentJson item, int position) {
        mItem = item;
        ImageJson json = item.atlasItemJson;
        // An empty text clears tv_text.
        if (json != null && !TextUtils.isEmpty(json.text)) {
            tv_text.setText(json.text);
        } else {
            tv_text.setText("");
        }
        // A separate listener on tv_text gives the text the same long-press action as rl_root. It
        // is set again on each bind and reads mItem only when pressed, so the item from the latest
        // bind is used.
        tv_text.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SheetUtil.showPostBottom(itemView.getContext(), mItem.postJson);
                return true;
            }
        });
    }

    @OnLongClick(R.id.rl_root)
    public boolean onLongClick(View v) {
        SheetUtil.showPostBottom(itemView.getContext(), mItem.postJson);
        return true;
    }
}
