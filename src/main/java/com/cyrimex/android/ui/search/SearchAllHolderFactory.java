/*
 * Builds the view holder for a combined search-list row from its SearchAll view-type constant.
 * User rows, tag rows and post rows each get their own holder class, and the four post kinds are
 * built with an extra argument of 5. Title and "more" rows share layouts: USER_TITLE and TAG_TITLE
 * both build a title holder on TAG_TITLE, and USER_MORE and TAG_MORE both build a more holder on
 * TAG_MORE. Any unlisted type still yields a title holder using the raw type, so the method never
 * returns null.
 */
package com.cyrimex.android.ui.search;

import android.view.ViewGroup;

import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.recommend.PostArticleHolder;
import com.cyrimex.android.ui.recommend.PostCommonHolder;
import com.cyrimex.android.ui.recommend.PostFromWebHolder;
import com.cyrimex.android.ui.recommend.PostRetweetHolder;
import com.cyrimex.android.ui.search.holder.SearchMoreHolder;
import com.cyrimex.android.ui.search.holder.SearchTagHoder;
import com.cyrimex.android.ui.search.holder.SearchTitleHolder;
import com.cyrimex.android.ui.search.holder.SearchUserHolder;

public class SearchAllHolderFactory {

    public static BaseViewHolder generateViewHolder(ViewGroup parent, int type) {
        BaseViewHolder holder;
        switch (type) {
            case SearchAll.USER_ITEM:
                holder = new SearchUserHolder(parent, type);
                break;
            case SearchAll.USER_TITLE:
                case SearchAll.TAG_TITLE:
                    holder = new SearchTitleHolder(parent, SearchAll.TAG_TITLE);
                    break;
                case SearchAll.POST_TITLE:
                    holder = new SearchTitleHolder(parent, SearchAll.POST_TITLE);
                    break;
            case SearchAll.TAG_TIEM:
                holder = new SearchTagHoder(parent, type);
                break;
            case SearchAll.USER_MORE:
            case SearchAll.TAG_MORE:
                holder = new SearchMoreHolder(parent, SearchAll.TAG_MORE);
                break;
            case SearchAll.POST_ITEM_COMMON:
                holder = new PostCommonHolder(parent, type, 5);
                break;
            case SearchAll.POST_ITEM_ARTICLE:
                holder = new PostArticleHolder(parent, type, 5);
                break;
            case SearchAll.POST_ITEM_FROM_WEB:
                holder = new PostFromWebHolder(parent, type, 5);
                break;
            case SearchAll.POST_ITEM_RETWEET:
                holder = new PostRetweetHolder(parent, type, 5);
                break;
            default:
                holder = new SearchTitleHolder(parent, type);
        }
        return holder;
    }

}
