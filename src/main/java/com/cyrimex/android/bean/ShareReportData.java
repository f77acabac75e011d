/*
 * Carries a post id and a flash flag; the empty constructor leaves them null and false.
 */
package com.cyrimex.android.bean;

public class ShareReportData {
    public String pid;
    public boolean isFlash;

    public ShareReportData() {
    }

    public ShareReportData(String pid, boolean isFlash) {
        this.pid = pid;
        this.isFlash = isFlash;
    }
}
