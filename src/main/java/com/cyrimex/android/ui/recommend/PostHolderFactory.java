/*
 * Maps a layout resource id to the recycler view holder that renders that kind of post, so the
 * adapter's viewType doubles as the layout to inflate. The extra type value is passed to most post
 * holders, but the recommendation-list and native-ad holders receive only the parent and viewType.
 * Unknown viewTypes fall back to the common post holder instead of failing.
 */
package com.cyrimex.android.ui.recommend;

import android.view.ViewGroup;

import com.cyrimex.android.R;
import com.cyrimex.android.json.post.PostJson;
import com.cyrimex.android.ui.base.BaseViewHolder;

public class PostHolderFactory {
    /**
     * viewType must be one of the item layout ids to get a specialised holder:
     * R.layout.item_post_web yields a PostFromWebHolder, while 0 or any other unlisted value
     * yields a PostCommonHolder.
     */
    public static BaseViewHolder generateViewHolder(ViewGroup parent, int viewType, int type) {
        BaseViewHolder<PostJson> holder;
        switch (viewType) {
            case R.layout.item_rec_list:
                holder = new RecListHolder(parent, viewType);
                break;
            case R.layout.item_post_common:
                holder = new PostCommonHolder(parent, viewType, type);
                break;
            case R.layout.item_post_one_gif:
                holder = new PostOneGifHolder(parent, viewType, type);
                break;
            case R.layout.item_post_ytb_video:
                holder = new PostYTBVideoHolder(parent, viewType, type);
                break;
            case R.layout.item_post_retweet:
                holder = new PostRetweetHolder(parent, viewType, type);
                break;
            case R.layout.item_post_web:
                holder = new PostFromWebHolder(parent, viewType, type);
                break;
            case R.layout.item_post_video: // video
                holder = new PostVideoHolder(parent, viewType, type);
                break;
            case R.layout.item_post_article:
                holder = new PostArticleHolder(parent, viewType, type);
                break;
            case R.layout.item_vote_post:
                holder = new PostVoteHolder(parent, viewType, type);
                break;
            case R.layout.item_native_ad:
                holder = new PostAdHolder(parent, viewType);
                break;
            default:
                holder = new PostCommonHolder(parent, viewType, type);
                break;
        }
        return holder;
    }

}
