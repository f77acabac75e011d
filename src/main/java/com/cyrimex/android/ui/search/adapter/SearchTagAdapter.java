/*
 * Supplies the rows of a HeaderAdapter for communities. Every row the adapter creates is a
 * SearchTagHoder from one layout, bound to the BaseTagJson at its position. Attach and detach are
 * passed on to the holder.
 */
package com.cyrimex.android.ui.search.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.cyrimex.android.R;
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.base.HeaderAdapter;
import com.cyrimex.android.ui.search.holder.SearchTagHoder;

/**
 * Community search results, each with a join toggle.
 */
public class SearchTagAdapter extends HeaderAdapter<BaseTagJson> {

    /**
     * The context is handed to HeaderAdapter; the data list is not set here.
     */
    public SearchTagAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateAdapterViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row made here uses item_search_tag.
        return new SearchTagHoder(parent, R.layout.item_search_tag);
    }

    @Override
    public void onBindAdapterViewHolder(BaseViewHolder holder, int position) {
        // position is used directly as an index into mDataList, so it must be a data index; a
        // value past the end of the list throws.
        holder.bind(mDataList.get(position), position);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Forwarded after the base class has run, giving the holder its own hook when its row
        // enters the window.
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Mirrors the attach call, so the holder learns when its row leaves the window.
        holder.onViewDetachedFromWindow();
    }
}
