/*
 * Event object holding a reference to the JSSetTitle object given to its constructor.
 */
package com.cyrimex.android.event;

import com.cyrimex.android.bean.data.JSSetTitle;

public class UpdateWebTitleEvent {
    public JSSetTitle jsSetTitle;

    public UpdateWebTitleEvent(JSSetTitle jsSetTitle) {
        this.jsSetTitle = jsSetTitle;
    }
}
