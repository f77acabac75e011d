// Stand-in for the lzyzsd JsBridge library (not served): answers a page's call.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
