/*
 * Callback that receives a measured web content height as an int.
 */
package com.cyrimex.android.utils;

public interface WebViewHeightIntertface {

    void onGetHeight(int cHeight);

}
