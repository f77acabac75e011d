/*
 * Holds the view-type constants for the combined search list. Most are layout resource ids, but
 * USER_TITLE (101) and USER_MORE (102) are plain numbers; the annotation itself is kept only in
 * source.
 */
package com.cyrimex.android.ui.search;

import com.cyrimex.android.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SearchAll {
    int USER_TITLE = 101;
    int USER_MORE = 102;
    int USER_ITEM = R.layout.item_search_user;

    int TAG_TITLE = R.layout.item_search_title;
    int TAG_TIEM = R.layout.item_search_tag;
    int TAG_MORE = R.layout.item_search_more;

    int POST_TITLE = R.layout.item_search_post_title;
    int POST_ITEM_COMMON = R.layout.item_post_common;
    int POST_ITEM_ARTICLE = R.layout.item_post_article;
    int POST_ITEM_RETWEET = R.layout.item_post_retweet;
    int POST_ITEM_FROM_WEB = R.layout.item_post_web;
}
