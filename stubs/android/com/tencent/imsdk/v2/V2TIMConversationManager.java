/*
 * Stand-in for the Tencent IM SDK's conversation manager (the SDK can't run here): the unread message
 * count of the logged-in user. No messages arrive through this stand-in, so none is unread.
 */
package com.tencent.imsdk.v2;

public class V2TIMConversationManager {

    String loginUser;

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        if (loginUser == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        callback.onSuccess(0L);
    }
}
