package com.cyrimex.android.common;

public interface RefreshListener {

    /**
     * Reports a finished refresh: success flag, last loaded id and count.
     */
    void onRefreshed(boolean success, String lastId, int lastLoadedCount, boolean isNono);

    void onLoadMore(boolean isBottom, String lastId, boolean isNono);
}
