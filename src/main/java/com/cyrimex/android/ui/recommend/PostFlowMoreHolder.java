/*
 * Row that shows a user from a flow entry, with an avatar and a description, and opens that
 * member's detail screen on tap. It has no text body, tags or action sheet; without flow_user it
 * blanks itself.
 */
package com.cyrimex.android.ui.recommend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrimex.android.R;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.member.MemberDetailActivity;
import com.cyrimex.android.widget.avatar.AvatarView;

public class PostFlowMoreHolder extends BaseViewHolder<PostJson> {
    @BindView(R.id.avatarView)
    AvatarView avatarView;
    @BindView(R.id.tv_desc)
    TextView tv_desc;


    public PostFlowMoreHolder(View itemView) {
        super(itemView);
    }

    public PostFlowMoreHolder(ViewGroup parent, int layout) {
        super(parent, layout);
    }

    /**
     * The type argument is ignored.
     */
    public PostFlowMoreHolder(ViewGroup parent, int layout, int type) {
        super(parent, layout);
    }

    @Override
    public void bind(final PostJson item, int position) {
        // Without flow_user the avatar goes INVISIBLE, keeping its space, and the text and tap
        // handler are cleared so a recycled row keeps nothing from its previous item.
        if (item.flow_user != null) {
            avatarView.setVisibility(View.VISIBLE);
            avatarView.setUser(item.flow_user);
            tv_desc.setText(item.flow_desc);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener reads flow_user at tap time, so it opens the uid of the item
                    // bound when it was set.
                    MemberDetailActivity.open(itemView.getContext(), item.flow_user.uid);
                }
            });
        } else {
            avatarView.setVisibility(View.INVISIBLE);
            tv_desc.setText(null);
            itemView.setOnClickListener(null);
        }

    }
}
