/*
 * Event value holding a single tid string.
 */
package com.cyrimex.android.ui.tagdetail;

public class RequestRefreshMarketTagHeaderEvent {

    public String tid;

    public RequestRefreshMarketTagHeaderEvent(String tid) {
        this.tid = tid;
    }
}
