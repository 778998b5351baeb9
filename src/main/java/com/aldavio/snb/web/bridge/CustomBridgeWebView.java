/*
 * A JsBridge web view that serves page messages itself: initBridgeListener registers four names,
 * all routed to one listener, and handleMessageQueue, fed by CustomBridgeWebViewClient, runs each
 * queued message and sends replies back.
 */
package com.aldavio.snb.web.bridge;

import android.content.Context;

import com.aldavio.snb.constant.Constants;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.Message;

public class CustomBridgeWebView extends BridgeWebView {

    public CustomBridgeWebView(Context context) {
        super(context);
    }

    /**
     * Each of the page's messages that the app handles goes to the listener with its name.
     */
    public void initBridgeListener(OnBridgeListener onBridgeListener) {
        for (String name : new String[]{Constants.Bridge.SHARE, Constants.Bridge.LOGOUT, Constants.Bridge.TOKEN, Constants.Bridge.MENU}) {
            // Each lambda captures its own name, so the listener learns which message arrived.
            registerHandler(name, (data, function) -> onBridgeListener.bridgeHandler(name, data, function));
        }
    }

    /**
     * The page's message queue, a JSON array: each message goes to the handler of its name, and a
     * reply to one that waits for it goes back to the page.
     */
    public void handleMessageQueue(String json) {
        for (Message message : MessageUtil.toArrayList(json)) {
            BridgeHandler handler = getMessageHandlers().get(message.getHandlerName());
            // A message with no registered handler is skipped without a reply.
            if (handler == null) {
                continue;
            }
            String callbackId = message.getCallbackId();
            handler.handler(message.getData(), data -> {
                // Only a message that carries a callback id gets a reply, tagged with that id so
                // the page can match it.
                if (callbackId != null) {
                    Message reply = new Message();
                    reply.setResponseId(callbackId);
                    reply.setResponseData(data);
                    dispatchMessage(reply);
                }
            });
        }
    }
}
