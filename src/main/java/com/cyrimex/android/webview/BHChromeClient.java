/*
 * Empty WebChromeClient subclass that adds no behavior of its own.
 */
package com.cyrimex.android.webview;

import android.webkit.WebChromeClient;

public class BHChromeClient extends WebChromeClient {
}
