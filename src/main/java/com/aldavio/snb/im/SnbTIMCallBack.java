/*
 * Receives the result of IMUtil.imLogin; subclasses must take the unread count, and their errors
 * are logged unless they override onError.
 */
package com.aldavio.snb.im;

import com.aldavio.snb.util.LogUtil;

/**
 * The end of an IM login: the total unread message count, or the error, which is logged.
 */
public abstract class SnbTIMCallBack {

    public abstract void onSuccess(long unReadMessage);

    public void onError(int code, String desc) {
        LogUtil.d("IM", "code:" + code + " desc:" + desc);
    }
}
