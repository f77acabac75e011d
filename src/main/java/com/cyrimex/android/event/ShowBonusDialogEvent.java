package com.cyrimex.android.event;

import java.io.File;

/**
 * file (the dialog image) may be null; scheme is opened when the dialog is tapped.
 */
public class ShowBonusDialogEvent {
    public int type;
    public File file;
    public String scheme;

    public ShowBonusDialogEvent(int type, File file, String scheme) {
        this.type = type;
        this.file = file;
        this.scheme = scheme;
    }
}
