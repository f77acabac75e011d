/*
 * Callback the host sets to receive the raw data string from the page's onRecaptcha bridge call.
 */
package com.cyrimex.android.webview;

public interface OnRecaptchaListener {
    void onRecaptcha(String data);
}
