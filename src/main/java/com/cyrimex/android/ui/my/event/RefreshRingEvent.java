/*
 * Event carrying one BadgeJson, which its constructor sets.
 */
package com.cyrimex.android.ui.my.event;

import com.cyrimex.android.json.my.BadgeJson;

public class RefreshRingEvent {

    public BadgeJson  badgeJson;

    public RefreshRingEvent(BadgeJson badgeJson) {
        this.badgeJson = badgeJson;
    }
}
