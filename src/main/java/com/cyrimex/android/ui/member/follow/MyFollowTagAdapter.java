/*
 * Shows MemberTagJson items as rows, each drawn by a SearchTagHoder inflated from item_search_tag.
 * Window attach and detach events are passed on to the holder.
 */
package com.cyrimex.android.ui.member.follow;

import android.content.Context;
import android.view.ViewGroup;

import com.cyrimex.android.R;
import com.cyrimex.android.json.member.MemberTagJson;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.base.HeaderAdapter;
import com.cyrimex.android.ui.search.holder.SearchTagHoder;

/**
 * The communities a member joined, each with a join toggle for the viewer.
 */
public class MyFollowTagAdapter extends HeaderAdapter<MemberTagJson> {

    public MyFollowTagAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateAdapterViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder type.
        return new SearchTagHoder(parent, R.layout.item_search_tag);
    }

    @Override
    public void onBindAdapterViewHolder(BaseViewHolder holder, int position) {
        // position indexes mDataList directly and is handed to the holder along with the item.
        holder.bind(mDataList.get(position), position);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Forwarded after super, so the holder learns when its row enters or leaves the window.
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }
}
