package com.cyrimex.android.ui.recommend.event;

/**
 * The last card of a recommendation row was dismissed, so the row itself goes.
 */
public class DeleteAllInterestEvent {
    public DeleteAllInterestEvent() {
    }
}
