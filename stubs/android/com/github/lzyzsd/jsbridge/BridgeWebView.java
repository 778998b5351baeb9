/*
 * Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd.jsbridge, not served here): a WebView that
 * keeps the app's handlers by name, gives the page a small script to send messages with, and sends
 * messages to the page by javascript.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    /**
     * The page's script loads this URL, followed by its message queue (a JSON array, URL-encoded),
     * to hand the queue to the app.
     */
    public static final String QUEUE_URL = "jsbridge://queue/";

    /**
     * The page's side of the bridge: WebViewJavascriptBridge.callHandler(name, data, callback) queues
     * a message and hands the queue over on the next turn; a reply comes back through _receive.
     */
    public static final String BRIDGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var queue=[],callbacks={},seq=0,frame=document.createElement('iframe');"
            + "frame.style.display='none';document.documentElement.appendChild(frame);"
            + "window.WebViewJavascriptBridge={callHandler:function(name,data,callback){"
            + "var m={handlerName:name,data:data};"
            + "if(callback){m.callbackId='cb_'+(++seq);callbacks[m.callbackId]=callback;}"
            + "if(queue.push(m)==1)setTimeout(function(){"
            + "frame.src='" + QUEUE_URL + "'+encodeURIComponent(JSON.stringify(queue));queue=[];},0);},"
            + "_receive:function(m){var c=callbacks[m.responseId];"
            + "if(c){delete callbacks[m.responseId];c(m.responseData);}}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();

    public BridgeWebView(Context context) {
        // Only calls super here. The library's constructor also installs its own bridge
        // WebViewClient.
        super(context);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A null handler is stored here, while the library's registerHandler skips it.
        messageHandlers.put(handlerName, handler);
    }

    public Map<String, BridgeHandler> getMessageHandlers() {
        return messageHandlers;
    }

    /**
     * Sends a message (such as a reply) to the page's script.
     */
    public void dispatchMessage(Message message) {
        // The message goes to _receive through evaluateJavascript here. The library passes it to
        // WebViewJavascriptBridge._handleMessageFromNative instead.
        evaluateJavascript("WebViewJavascriptBridge._receive(" + message.toJson() + ");", null);
    }
}
