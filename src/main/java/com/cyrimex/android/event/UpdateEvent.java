/*
 * Event object holding a reference to the UpdateJson given to its constructor.
 */
package com.cyrimex.android.event;

import com.cyrimex.android.json.config.UpdateJson;

public class UpdateEvent {
    public UpdateJson updateJson;

    public UpdateEvent(UpdateJson updateJson) {
        this.updateJson = updateJson;
    }
}
