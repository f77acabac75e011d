/*
 * Renders a retweet whose original is a card post, a vote, or a plain post with images.
 * setPostData, called by the base holder with the original, picks one of three layouts from the
 * original's type. Card types 1, 3 and 40 show the card images. Type 20 with options shows the
 * title and a read-only vote preview. Any other type shows the original's own images, if it has
 * any. Taps on images open the media browser, and taps on the vote parts open the post detail
 * screen.
 */
package com.cyrimex.android.ui.recommend;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cyrimex.android.R;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.mediabrowse.MediaBrowseActivity;
import com.cyrimex.android.ui.post.detail.PostDetailActivity;
import com.cyrimex.android.utils.BHUtils;
import com.cyrimex.android.utils.analytics.ReportManager;
import com.cyrimex.android.widget.post.ResizeMultiDraweeView;
import com.cyrimex.android.widget.post.VoteOptionView;

import java.util.ArrayList;

public class PostRetweetHolder extends PostRetweetBaseHolder {
    @BindView(R.id.postImages)
    ResizeMultiDraweeView postImages;

    @BindView(R.id.vote_view)
    VoteOptionView vote_view;

    /**
     * Hides the base class field of the same name; both bindings look up the same id, so both
     * fields refer to one view, and base class code uses its own field.
     */
    @BindView(R.id.ll_ori_post)
    View ll_ori_post;

    @BindView(R.id.ll_content)
    View ll_content;

    public PostRetweetHolder(View itemView) {
        super(itemView);
    }

    public PostRetweetHolder(ViewGroup parent, int viewType, int type) {
        super(parent, viewType, type);
    }

    @Override
    public void bind(PostJson item, int position) {
        super.bind(item, position);

    }

    @Override
    protected void setPostData(PostJson org_post) {
        if (mType == 2) {
            operateView.setVisibility(View.GONE);
        }

        // Hidden first so that only the vote branch shows it; a reused row that last showed a vote
        // would otherwise keep it.
        vote_view.setVisibility(View.GONE);
        // Card-based posts show the card images
        if (org_post.type == 1 || org_post.type == 3 || org_post.type == 40) {
            postImages.setVisibility(View.VISIBLE);
            // With no card images, the view is hidden and no click listener is set.
            if (org_post.card.img_infos == null || org_post.card.img_infos.isEmpty()) {
                postImages.setVisibility(View.GONE);
                return;
            }
            postImages.setImageUris(org_post.card.img_infos);
            postImages.setOnItemClickListener(new ResizeMultiDraweeView.OnItemClickListener() {
                @Override
                public void onPicClick(int index, Rect clickedRect) {
                    // Indices outside the image list fall back to the detail screen; e.g. with 3
                    // images, index 3 opens the detail instead of the browser.
                    if (index < org_post.card.img_infos.size() && index >= 0) {
                        ReportManager.getInstance().clickPostPIC(BHUtils.getSimpleName(itemView.getContext()), org_post.pid);
                        MediaBrowseActivity.open(itemView.getContext(), (ArrayList) org_post.card.img_infos, index, org_post.pid);
                    } else {
                        PostDetailActivity.open(itemView.getContext(), org_post, false);
                    }
                }

                @Override
                public void onLongClick() {
                    showBottom();
                }
            });
        } else if (org_post.type == 20 && org_post.options != null && org_post.options.size() > 0) {
            postImages.setVisibility(View.GONE);
            // Requires a non-null title for vote posts; newlines are stripped and
            // BHUtils.cropString shortens the text, while an empty title leaves the content view
            // hidden as setTextData left it.
            String title = org_post.title.trim().replace("\n", "").replace("\r", "");
            if (!TextUtils.isEmpty(title)) {
                postContent.setVisibility(View.VISIBLE);
                postContent.setText(BHUtils.cropString(title));
            }
            vote_view.setVisibility(View.VISIBLE);
            VoteOptionView.VoteSlice slice = new VoteOptionView.VoteSlice();
            // The preview is always built as not voted.
            slice.isVoted = false;
            vote_view.createRetweet(org_post.options, slice);
            postContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostDetailActivity.open(itemView.getContext(), org_post.pid, false);

                }
            });
            vote_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostDetailActivity.open(itemView.getContext(), org_post.pid, false);
                }
            });
            vote_view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showBottom();
                    return true;
                }
            });
        } else {
            // Reached by every original that is neither a card type nor a vote with options,
            // including type 20 with null or empty options; with no images, the grid is hidden.
            if (org_post.imgs == null || org_post.imgs.isEmpty()) {
                postImages.setVisibility(View.GONE);
            } else {
                postImages.setVisibility(View.VISIBLE);
                postImages.setImageUris(org_post.imgs);
                postImages.setOnItemClickListener(new ResizeMultiDraweeView.OnItemClickListener() {
                    @Override
                    public void onPicClick(int index, Rect clickedRect) {
                        if (index < org_post.imgs.size() && index >= 0) {
                            ReportManager.getInstance().clickPostPIC(BHUtils.getSimpleName(itemView.getContext()), org_post.pid);
                            MediaBrowseActivity.open(itemView.getContext(), (ArrayList) org_post.imgs, index, org_post.pid);
                        } else {
                            PostDetailActivity.open(itemView.getContext(), org_post, false);
                        }
                    }

                    @Override
                    public void onLongClick() {
                        showBottom();
                    }
                });
            }
        }
    }

    /**
     * Empty body, the same as the base holder's override.
     */
    @Override
    public void setContentText(PostJson item) {

    }
}
