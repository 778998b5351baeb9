/*
 * Callback interface that AgentWebInitUtil's builder passes into CustomBridgeWebViewClient.
 */
package com.aldavio.snb.web;

import android.webkit.WebView;

public interface OnPageFinishedListener {
    /**
     * 页面加载完成时调用
     */
    void onPageFinished(WebView view, String url);

}
