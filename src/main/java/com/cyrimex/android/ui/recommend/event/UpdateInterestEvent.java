package com.cyrimex.android.ui.recommend.event;

/**
 * A recommended card was dismissed; position is its index in the card strip.
 */
public class UpdateInterestEvent {
    public int position;

    public UpdateInterestEvent(int position) {
        this.position = position;
    }
}
