/*
 * Shows one entry in a list of the user's comments: its text, the post it belongs to, its age and
 * its like count, and opens the post at that comment on tap. Views are looked up once in the
 * constructor and reused on every bind.
 */
package com.cyrimex.android.ui.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyrimex.android.R;
import com.cyrimex.android.json.comment.CommentJson;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
import com.cyrimex.android.utils.BHTimeUtils;

/**
 * One of a member's comments (item_my_comment): its text, the post it is on, when, and its
 * likes. A tap opens the post at the comment.
 */
public class MyCommentHolder extends BaseViewHolder<CommentJson> {

    private TextView tv_text;
    private TextView tv_post;
    private TextView tv_time;
    private TextView tv_like;

    public MyCommentHolder(View itemView) {
        super(itemView);
        tv_text = (TextView) itemView.findViewById(R.id.tv_text);
        tv_post = (TextView) itemView.findViewById(R.id.tv_post);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        tv_like = (TextView) itemView.findViewById(R.id.tv_like);
    }

    @Override
    public void bind(final CommentJson item, int position) {
        tv_text.setText(item.text);
        // The post line is hidden when the comment carries no post; its text falls back to the
        // post's title when the post's text is null or empty.
        tv_post.setVisibility(item.post == null ? View.GONE : View.VISIBLE);
        if (item.post != null) {
            tv_post.setText(TextUtils.isEmpty(item.post.text) ? item.post.title : item.post.text);
        }
        // ct is in seconds; times 1000 gives the value BHTimeUtils is passed, e.g. 60 becomes
        // 60000.
        tv_time.setText(BHTimeUtils.getTimeFormat(item.ct * 1000L));
        // With likes 3 this shows "3 " followed by the localized likes string.
        tv_like.setText(item.likes + " " + itemView.getResources().getString(R.string.likes));
        // Replaced on every bind, so a recycled holder always opens its current item.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pid picks the post and cid the comment it is opened at.
                PostDetailActivity.openFromComment(itemView.getContext(), item.pid, item.cid);
            }
        });
    }
}
