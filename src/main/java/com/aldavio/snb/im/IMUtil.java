/*
 * Connects to Tencent IM: imLogin initialises the SDK, logs in and, on success, asks for the total
 * unread count, so the callback gets either that count or the first error from the login or the
 * count. logout ends the session and only logs a failure.
 */
package com.aldavio.snb.im;

import com.aldavio.snb.App;
import com.aldavio.snb.util.LogUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMValueCallback;

public class IMUtil {

    /**
     * Starts the IM SDK with the app id, logs the user in with the signature, then reports the
     * total unread message count.
     */
    public static void imLogin(int appId, String imUid, String sign, SnbTIMCallBack callBack) {
        V2TIMManager manager = V2TIMManager.getInstance();
        // The SDK is initialised on every call, before login, with the application context so that
        // no screen is held.
        manager.initSDK(App.getContext(), appId, new V2TIMSDKConfig());
        manager.login(imUid, sign, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Asked only after login succeeds; a failure at either step goes to the same
                // callback.
                manager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
                    @Override
                    public void onSuccess(Long unread) {
                        callBack.onSuccess(unread);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callBack.onError(code, desc);
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError(code, desc);
            }
        });
    }

    public static void logout() {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.d("IM", "logout code:" + code + " desc:" + desc);
            }
        });
    }
}
