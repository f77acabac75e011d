// Stand-in for the lzyzsd JsBridge library (not served): a Java handler that pages call by name.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
