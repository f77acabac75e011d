/*
 * Carries a picked BaseTagJson from TagSelectHoder rows to TagSelectActivity over the EventBus.
 */
package com.cyrimex.android.ui.post.tag;

import com.cyrimex.android.json.BaseTagJson;

public class TagSelectEvent {
    public BaseTagJson tagJson;
    public TagSelectEvent(BaseTagJson tagJson) {
        this.tagJson = tagJson;
    }
}
