package com.cyrimex.android.ui.recommend.event;

import com.cyrimex.android.json.RecListJson;

/**
 * A recommended card was dismissed; position is its index in the card strip that holds item.
 */
public class UpdateInterestEvent {
    public int position;
    public RecListJson item;

    public UpdateInterestEvent(int position, RecListJson item) {
        this.position = position;
        this.item = item;
    }
}
