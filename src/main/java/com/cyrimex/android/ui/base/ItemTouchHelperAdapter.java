package com.cyrimex.android.ui.base;

/**
 * Implemented by adapters that support dragging and deleting items by touch.
 */
public interface ItemTouchHelperAdapter {
    /**
     * when an item is dragged, call this method
     *
     * @param fromPosition
     * @param toPosition
     */
    void onItemMove(int fromPosition, int toPosition);

    /**
     * when an item is dismissed, call this method
     *
     * @param position
     */
    void onItemDelete(int position);

    void onItemDragFinish(final int position);
}
