/*
 * Builds the user rows of a HeaderAdapter: each created row is a SearchUserHolder from
 * item_search_user, bound to the MemberJson at its position, and window attach and detach reach
 * the holder too.
 */
package com.cyrimex.android.ui.search.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.cyrimex.android.R;
import com.cyrimex.android.json.MemberJson;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.base.HeaderAdapter;
import com.cyrimex.android.ui.search.holder.SearchUserHolder;

/**
 * User search results, each with a follow toggle.
 */
public class SearchUserAdapter extends HeaderAdapter<MemberJson> {

    /**
     * Only passes the context up; the users are supplied to the base adapter later.
     */
    public SearchUserAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateAdapterViewHolder(ViewGroup parent, int viewType) {
        // One view type only; viewType is not read.
        return new SearchUserHolder(parent, R.layout.item_search_user);
    }

    @Override
    public void onBindAdapterViewHolder(BaseViewHolder holder, int position) {
        // mDataList.get(position) needs a position inside the data list; it throws otherwise.
        holder.bind(mDataList.get(position), position);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The base class handles the attach first, then the holder is told through its own method.
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Same order on detach: base class, then holder.
        holder.onViewDetachedFromWindow();
    }
}
