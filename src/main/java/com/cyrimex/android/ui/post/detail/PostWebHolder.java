/*
 * Shows a link post. After the shared post binding, it reveals the quote icon when the post has
 * text. On the first bind only, it inserts a LinkPostContentView beneath the container's other
 * children and loads the card URL into it. Each load completion is broadcast as a
 * LoadCompleteEvent, and destory() releases the web content.
 */
package com.cyrimex.android.ui.post.detail;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.cyrimex.android.R;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.post.event.LoadCompleteEvent;
import com.cyrimex.android.ui.recommend.PostBaseHolder;

import org.greenrobot.eventbus.EventBus;

public class PostWebHolder extends PostBaseHolder {
    @BindView(R.id.link_content_container)
    FrameLayout frameLayout;
    @BindView(R.id.iv_quot)
    ImageView iv_quot;

    LinkPostContentView linkPostContentView;

    public PostWebHolder(View itemView) {
        super(itemView);
    }

    public PostWebHolder(ViewGroup parent, int layoutId, int type) {
        super(parent, layoutId, type);
    }

    /**
     * 释放外链内容控件
     */
    public void destory() {
        // Does nothing if bind never ran, since the content view is created there.
        if (linkPostContentView != null) {
            linkPostContentView.destroy();
        }
    }

    @Override
    public void bind(PostJson item, int position) {
        super.bind(item, position);
        if (!TextUtils.isEmpty(item.text)) {
            iv_quot.setVisibility(View.VISIBLE);
        }
        // Later binds, such as PostDetailController.refresh, reuse the first view and do not load
        // a new URL.
        if (linkPostContentView == null) {
            linkPostContentView = new LinkPostContentView(itemView.getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Index 0 puts the view first in drawing order, below any existing children of the
            // container.
            frameLayout.addView(linkPostContentView, 0, layoutParams);
            linkPostContentView.load(item.card.url, item, new LinkPostContentView.LoadCompleteListener() {
                @Override
                public void onLinkPostLoadComplete(boolean complete) {
                    EventBus.getDefault().post(new LoadCompleteEvent());
                    // A false value hides the content but keeps its space, since an INVISIBLE view
                    // still takes part in layout.
                    if (!complete) {
                        linkPostContentView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }
}
