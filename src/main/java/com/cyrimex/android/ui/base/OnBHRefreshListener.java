/*
 * Callbacks a BHRefreshLayout uses for pull-down refresh and load-more.
 */
package com.cyrimex.android.ui.base;

public interface OnBHRefreshListener {
    /**
     * 刷新的时候触发
     */
    void onRefresh();

    /**
     * 加载更多的时候触发
     */
    void onLoadMore();

}
