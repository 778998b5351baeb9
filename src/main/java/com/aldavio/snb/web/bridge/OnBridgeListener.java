/*
 * Handles a bridge call given as a key and data, replying through the supplied CallBackFunction.
 */
package com.aldavio.snb.web.bridge;

import com.github.lzyzsd.jsbridge.CallBackFunction;

public interface OnBridgeListener {
    void bridgeHandler(String key, String data, CallBackFunction function);
}
