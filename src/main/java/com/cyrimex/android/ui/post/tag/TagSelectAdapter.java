/*
 * Supplies tag rows to a HeaderAdapter. Each row inflates item_search_tag into a TagSelectHoder
 * that carries the adapter's type and binds the tag at its position. The adapter also forwards
 * window attach and detach events to each holder.
 */
package com.cyrimex.android.ui.post.tag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyrimex.android.R;
import com.cyrimex.android.json.BaseTagJson;
import com.cyrimex.android.ui.base.BaseViewHolder;
import com.cyrimex.android.ui.base.HeaderAdapter;

/**
 * Tag rows for picking (type 1) or joining (type 2); see TagSelectHoder.
 */
public class TagSelectAdapter extends HeaderAdapter<BaseTagJson> {
    /**
     * Fixed at construction and handed unchanged to every holder this adapter creates.
     */
    private int type;

    public TagSelectAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public BaseViewHolder onCreateAdapterViewHolder(ViewGroup parent, int viewType) {
        // item_search_tag holds every id TagSelectHoder binds.
        return new TagSelectHoder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tag, parent, false), type);
    }

    @Override
    public void onBindAdapterViewHolder(BaseViewHolder holder, int position) {
        holder.bind(mDataList.get(position), position);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The holder's own hook runs after the superclass's, so the holder learns when its row
        // enters or leaves the window.
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }
}
