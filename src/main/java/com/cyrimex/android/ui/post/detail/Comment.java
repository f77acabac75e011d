/*
 * Lists the layout ids that double as view types in the post detail list; CommentHolderFactory
 * switches on them and passes the same id on as the layout to inflate.
 */
package com.cyrimex.android.ui.post.detail;

import com.cyrimex.android.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention only: the annotation marks int parameters that take these ids, such as the
 * factory's type, and is dropped at compile time.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Comment {
    int COMMENT_ITEM = R.layout.item_comment;
    int COMMENT_POST = R.layout.item_comment_post;
    int COMMENT_POST_RETWEET = R.layout.item_post_retweet;
    int COMMENT_POST_TAG = R.layout.item_comment_post_tag;
    int COMMENT_POST_ATLAS = R.layout.item_comment_post_atlas;
    int COMMENT_POST_ATLAS_IMAGE = R.layout.item_atlas_image;
    int COMMENT_POST_ATLAS_TEXT = R.layout.item_atlas_text;
    int COMMENT_TIP = R.layout.item_comment_tip;
    int COMMENT_POST_WEB = R.layout.item_comment_post_web;
    int COMMENT_POST_VOTE = R.layout.item_vote_post;
    int COMMENT_POST_ONE_GIF = R.layout.item_post_one_gif;
    int COMMENT_POST_VIDEO = R.layout.item_post_video;
    int COMMENT_POST_YTB_VIDEO = R.layout.item_post_ytb_video;
    int COMMENT_EMPTY = R.layout.item_empty;
}
