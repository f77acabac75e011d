/*
 * Maps a view type to a new view holder for the post detail list. The view type is itself a layout
 * id and is passed on as the holder's layout, so each case picks both the holder class and what it
 * inflates. Holders from the recommend package also receive an extra argument of 2.
 */
package com.cyrimex.android.ui.post.detail;

import android.view.ViewGroup;

import com.cyrimex.android.R;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.recommend.CommentAtlasPostHolder;
import com.cyrimex.android.ui.recommend.CommentPostHolder;
import com.cyrimex.android.ui.recommend.PostOneGifHolder;
import com.cyrimex.android.ui.recommend.PostRetweetHolder;
import com.cyrimex.android.ui.recommend.PostRetweetOneGifHolder;
import com.cyrimex.android.ui.recommend.PostRetweetVideoHolder;
import com.cyrimex.android.ui.recommend.PostRetweetYTBVideoHolder;
import com.cyrimex.android.ui.recommend.PostVideoHolder;
import com.cyrimex.android.ui.recommend.PostVoteHolder;
import com.cyrimex.android.ui.recommend.PostYTBVideoHolder;

public class CommentHolderFactory {
    public static BaseViewHolder generateViewHolder(ViewGroup parent, @Comment int type) {
        switch (type) {
            case Comment.COMMENT_EMPTY:
                return new CommentEmptyHolder(parent, type);

            case Comment.COMMENT_ITEM:
                // Passes Comment.COMMENT_ITEM explicitly, which is equal to type in this case.
                return new CommentItemHolder(parent, Comment.COMMENT_ITEM);

            case Comment.COMMENT_POST:
                return new CommentPostHolder(parent, type, 2);

            case Comment.COMMENT_POST_ATLAS:
                return new CommentAtlasPostHolder(parent, type, 2);

            case Comment.COMMENT_POST_TAG:
                return new CommentTagHolder(parent, type);

            case Comment.COMMENT_POST_RETWEET:
                return new PostRetweetHolder(parent, type, 2);

            case Comment.COMMENT_POST_ATLAS_IMAGE:
                return new AtlasImageHolder(parent, type);

            case Comment.COMMENT_POST_ATLAS_TEXT:
                return new AtlasTextHolder(parent, type);

            case Comment.COMMENT_TIP:
                return new CommentTipHolder(parent, type);

            case Comment.COMMENT_POST_WEB:
                return new PostWebHolder(parent, type, 2);

            case Comment.COMMENT_POST_VOTE:
                return new PostVoteHolder(parent, type, 2);

            case Comment.COMMENT_POST_VIDEO:
                return new PostVideoHolder(parent, type, 2);

            case Comment.COMMENT_POST_ONE_GIF:
                return new PostOneGifHolder(parent, type, 2);

            // The retweet one-GIF, retweet video and retweet ytb video layouts are matched by
            // their R.layout ids directly, since Comment declares no constants for them.
            case R.layout.item_post_retweet_one_gif:
                return new PostRetweetOneGifHolder(parent, type, 2);

            case R.layout.item_post_retweet_video:
                return new PostRetweetVideoHolder(parent, type, 2);

            case Comment.COMMENT_POST_YTB_VIDEO:
                return new PostYTBVideoHolder(parent, type, 2);

            case R.layout.item_post_retweet_ytb_video:
                return new PostRetweetYTBVideoHolder(parent, type, 2);

            // Any id not listed gets a CommentItemHolder built on that id as its layout, so a new
            // layout without a case here is bound as a plain comment.
            default:
                return new CommentItemHolder(parent, type);
        }
    }
}
