/*
 * Adapter for the combined search list, where each SearchJson row carries its own view type.
 * getViewType returns the row's type, SearchAllHolderFactory turns that type into a holder, and
 * onBindAdapterViewHolder picks which part of the row to bind from the holder's class. Attach and
 * detach events are passed on to the holder after the base class has handled them.
 */
package com.cyrimex.android.ui.search.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.cyrimex.android.json.search.SearchJson;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.base.HeaderAdapter;
import com.cyrimex.android.ui.recommend.PostBaseHolder;
import com.cyrimex.android.ui.search.SearchAllHolderFactory;
import com.cyrimex.android.ui.search.holder.SearchMoreHolder;
import com.cyrimex.android.ui.search.holder.SearchTagHoder;
import com.cyrimex.android.ui.search.holder.SearchTitleHolder;
import com.cyrimex.android.ui.search.holder.SearchUserHolder;

public class SearchAllAdapter extends HeaderAdapter<SearchJson> {

    public SearchAllAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindAdapterViewHolder(BaseViewHolder viewHolder, int position) {
        // Title and more holders get the whole row, while tag, user and post holders get only
        // their nested json. Each check is a separate if rather than an else chain.
        SearchJson searchJson = mDataList.get(position);

        if (viewHolder instanceof SearchTitleHolder) {
            viewHolder.bind(searchJson, position);
        }

        if (viewHolder instanceof SearchMoreHolder) {
            viewHolder.bind(searchJson, position);
        }

        if (viewHolder instanceof SearchTagHoder) {
            viewHolder.bind(searchJson.tagJson, position);
        }

        if (viewHolder instanceof SearchUserHolder) {
            viewHolder.bind(searchJson.memberJson, position);
        }

        if (viewHolder instanceof PostBaseHolder) {
            viewHolder.bind(searchJson.postJson, position);
        }
    }

    @Override
    public BaseViewHolder onCreateAdapterViewHolder(ViewGroup parent, int viewType) {
        return SearchAllHolderFactory.generateViewHolder(parent, viewType);
    }

    @Override
    public int getViewType(int position) {
        // The type is a layout id such as R.layout.item_search_tag or a raw number such as 101,
        // and the factory must be able to build a holder for it.
        return mDataList.get(position).type;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        // super runs first so the base adapter handles the event before the holder's own hook.
        super.onViewAttachedToWindow(holder);
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }

}
