/*
 * Event object carrying one search key string.
 */
package com.cyrimex.android.ui.search;

public class SearchEvent {
    public String key;

    public SearchEvent(String key) {
        this.key = key;
    }
}
