/*
 * Callback for a web view's load outcome: an error, an SSL error or a finished page.
 */
package com.cyrimex.android.utils;

public interface WebViewClientIntertface {

    void onReceivedError();

    void onReceivedSslError();

    void onPageFinished();
}
