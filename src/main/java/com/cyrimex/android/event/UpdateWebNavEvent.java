/*
 * Event object holding a reference to the JSSetBtn given to its constructor.
 */
package com.cyrimex.android.event;

import com.cyrimex.android.bean.data.JSSetBtn;

public class UpdateWebNavEvent {
    public JSSetBtn jsSetBtn;

    public UpdateWebNavEvent(JSSetBtn jsSetBtn) {
        this.jsSetBtn = jsSetBtn;
    }
}
