/*
 * Links pages to CustomBridgeWebView: it catches the bridge's queue URLs, injects the bridge
 * script when a page finishes loading, and then tells an optional listener.
 */
package com.aldavio.snb.web.bridge;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldavio.snb.web.OnPageFinishedListener;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class CustomBridgeWebViewClient extends WebViewClient {

    private OnPageFinishedListener mOnPageFinishedListener;

    /**
     * Returns this, so it can be chained when the client is set.
     */
    public CustomBridgeWebViewClient onPageFinishedListener(OnPageFinishedListener onPageFinishedListener) {
        mOnPageFinishedListener = onPageFinishedListener;
        return this;
    }

    /**
     * The page's bridge sends its queue as a URL, which goes to the web view instead of loading.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The rest of the URL after the prefix is URL-decoded into the JSON queue; other URLs, or
        // other web views, load normally.
        if (url.startsWith(BridgeWebView.QUEUE_URL) && view instanceof CustomBridgeWebView) {
            ((CustomBridgeWebView) view).handleMessageQueue(Uri.decode(url.substring(BridgeWebView.QUEUE_URL.length())));
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // every page gets the bridge's script, so that it can send messages
        view.evaluateJavascript(BridgeWebView.BRIDGE_SCRIPT, null);
        if (mOnPageFinishedListener != null) {
            mOnPageFinishedListener.onPageFinished(view, url);
        }
    }
}
