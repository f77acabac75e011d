/*
 * Carries an optional pair_id and a refresh flag. Its four constructors set either one, both or
 * neither, and they leave any unset field at null or false.
 */
package com.cyrimex.android.ui.post.event;

public class MarketTopRefreshEvent {
    public String pair_id;
    public boolean isNeedRefresh;
    public MarketTopRefreshEvent() {
    }

    public MarketTopRefreshEvent(boolean isNeedRefresh) {
        this.isNeedRefresh = isNeedRefresh;
    }

    public MarketTopRefreshEvent(String pair_id) {
        this.pair_id = pair_id;
    }

    public MarketTopRefreshEvent(String pair_id, boolean isNeedRefresh) {
        this.pair_id = pair_id;
        this.isNeedRefresh = isNeedRefresh;
    }
}
