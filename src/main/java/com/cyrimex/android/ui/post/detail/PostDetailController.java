/*
 * Builds the single holder that shows a post at the top of its detail page, outside any
 * RecyclerView. The post type picks the holder class and layout. The holder is bound at position
 * 0, its view is added to the container, and its attach hook is called by hand. refresh() rebinds
 * that same holder, and onDestory() detaches it and also releases the web content for link posts.
 */
package com.cyrimex.android.ui.post.detail;

import android.content.Context;
import android.widget.FrameLayout;

import com.cyrimex.android.R;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.recommend.CommentPostHolder;
import com.cyrimex.android.ui.recommend.PostRetweetHolder;
import com.cyrimex.android.ui.recommend.PostVideoHolder;
import com.cyrimex.android.ui.recommend.PostVoteHolder;

/**
 * POST详情页 holder控制器
 */
public class PostDetailController {
    private FrameLayout container;
    private PostJson mPost;
    BaseViewHolder baseViewHolder;
    private Context mContext;

    public PostDetailController(FrameLayout container, PostJson post) {
        this.container = container;
        this.mPost = post;
        mContext = container.getContext();
        init();
    }

    private void init() {
        // Types 1 and 3 use the web holder, 10 the retweet holder, 20 the vote holder and 30 the
        // video holder; any other value gets the plain comment-post holder.
        switch (mPost.type) {
            case 1:
            case 3:
                baseViewHolder = new PostWebHolder(container, R.layout.item_comment_post_web, 2);
                break;
            case 10:
                baseViewHolder = new PostRetweetHolder(container, R.layout.item_post_retweet, 2);
                break;
            case 20:
                baseViewHolder = new PostVoteHolder(container, R.layout.item_vote_post, 2);
                break;
            case 30:
                baseViewHolder = new PostVideoHolder(container, R.layout.item_post_video, 2);
                break;
            default:
                baseViewHolder = new CommentPostHolder(container, R.layout.item_comment_post, 2);
        }
        baseViewHolder.bind(mPost, 0);
        container.addView(baseViewHolder.itemView);
        // No RecyclerView calls this hook here, so it is invoked directly after the view is added.
        baseViewHolder.onViewAttachedToWindow();
    }

    public void refresh(PostJson postJson) {
        mPost = postJson;
        // Rebinds the existing holder; a change of post type does not swap the holder class.
        baseViewHolder.bind(mPost, 0);
    }

    public void onDestory() {
        if (baseViewHolder != null) {
            baseViewHolder.onViewDetachedFromWindow();
            // Only the web holder owns a LinkPostContentView to release; any exception from that
            // teardown is ignored.
            if (baseViewHolder instanceof PostWebHolder) {
                try {
                    ((PostWebHolder) baseViewHolder).destory();
                } catch (Exception e) {
                }
            }
        }
    }

}
