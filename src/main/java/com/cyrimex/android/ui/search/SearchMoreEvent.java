/*
 * Event whose type tells SearchActivity.jump which tab to open.
 */
package com.cyrimex.android.ui.search;

public class SearchMoreEvent {
    public int type;

    public SearchMoreEvent(int type) {
        this.type = type;
    }
}
