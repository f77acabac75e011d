/*
 * Message payload that ToastUtil.showLENGTH_SHORT posts on the event bus.
 */
package com.cyrimex.android.utils;

public class ToastEvent {
    public String message;

    public ToastEvent(String message) {
        this.message = message;
    }
}
