// Stand-in for the maker's unpublished web bridge library: the common WebView settings for bridge pages.
package cn.xiaochuan.jsbridge;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebInit {
    /** Enables scripts and DOM storage and tags the user agent with the bridge version (and extra text, if any). */
    public static void init(WebView webView, String userAgentExtra, String bridgeVersion) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUserAgentString(settings.getUserAgentString() + " JSBridge/" + bridgeVersion
                + (userAgentExtra == null ? "" : " " + userAgentExtra));
    }
}
