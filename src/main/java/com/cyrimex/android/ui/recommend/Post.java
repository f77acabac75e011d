/*
 * Lists the post row kinds as layout resource ids, so a single value both names a row kind and is
 * the layout for it. Source retention keeps the annotation itself out of the compiled class.
 */
package com.cyrimex.android.ui.recommend;

import com.cyrimex.android.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Post {
    int POST_COMMON = R.layout.item_post_common;
    int POST_RETWEET = R.layout.item_post_retweet;
    int POST_VIDEO = R.layout.item_post_video;
    int POST_ONE_GIF = R.layout.item_post_one_gif;
    int POST_RETWEET_ONE_GIF = R.layout.item_post_retweet_one_gif;
    int POST_RETWEET_VIDEO = R.layout.item_post_retweet_video;
    int POST_YTB_VIDEO = R.layout.item_post_ytb_video;
    int POST_RETWEET_YTB_VIDEO = R.layout.item_post_retweet_ytb_video;
    int POST_AD = R.layout.item_native_ad;
    int POST_POST_ARTICLE = R.layout.item_post_article;
    int POST_FLOW_MORE = R.layout.item_flow_more;
    int POST_TYPE_FROM_WEB = R.layout.item_post_web;
    int POST_REC_LIST = R.layout.item_rec_list;
    int POST_VOTE = R.layout.item_vote_post;

}
