/*
 * An empty marker object with no fields; only its type is meaningful.
 */
package com.cyrimex.android.ui.post.event;

public class LoadRealCompleteEvent {
    public LoadRealCompleteEvent() {
    }
}
