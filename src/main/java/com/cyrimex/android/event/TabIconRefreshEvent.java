/*
 * Event object holding one boolean flag, isNeedRefresh, set by its constructor.
 */
package com.cyrimex.android.event;

public class TabIconRefreshEvent {
    public boolean isNeedRefresh;

    public TabIconRefreshEvent(boolean isNeedRefresh) {
        this.isNeedRefresh = isNeedRefresh;
    }
}
