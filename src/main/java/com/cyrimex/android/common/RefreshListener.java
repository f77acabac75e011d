package com.cyrimex.android.common;

public interface RefreshListener {

    /**
     * Reports a finished refresh: success flag, error message, loaded count and whether more
     * pages follow.
     */
    void onRefreshed(boolean success, String errorMsg, int refreshCount, boolean hasMore);

    void onLoadMore(boolean success, String errorMsg, boolean hasMore);
}
