package com.cyrimex.android.widget.mzbanner.holder;

/**
 * Makes one holder per banner page.
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
