/*
 * Event value pairing a description string with a Uri, both stored as given.
 */
package com.cyrimex.android.ui.tagdetail;

import android.net.Uri;

public class RefreshTagDescEvent {
    public String desc;

    public Uri uri;

    public RefreshTagDescEvent(String desc, Uri uri) {
        this.desc = desc;
        this.uri = uri;
    }
}
