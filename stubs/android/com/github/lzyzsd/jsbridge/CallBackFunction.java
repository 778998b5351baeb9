/*
 * Stand-in for JsBridge's CallBackFunction (com.github.lzyzsd.jsbridge, not served here): the reply
 * to a message from the page.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
