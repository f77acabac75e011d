/*
 * Event value holding one tag object in a public field, stored as given.
 */
package com.cyrimex.android.ui.tagdetail;

import com.cyrimex.android.json.BaseTagJson;

public class RefreshMarketTagHeaderEvent {
    public BaseTagJson tag;

    public RefreshMarketTagHeaderEvent(BaseTagJson tag) {
        this.tag = tag;
    }
}
