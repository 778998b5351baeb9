/*
 * Ends each request: HttpServer.applySchedulers turns a failed answer into an ApiException, which
 * onError unpacks, keeping its link in a field before it calls onFailure. onFailure then picks the
 * reaction from the status, using the newest screen in AppManager: a re-login prompt, a
 * prohibition popup that shows the link, or a toast.
 */
package com.aldavio.snb.http;

import android.app.Activity;
import android.content.Intent;

import com.aldavio.snb.app.pop.ProhibitOperatingPopup;
import com.aldavio.snb.app.pop.TipPopup;
import com.aldavio.snb.app.ui.LoginActivity;
import com.aldavio.snb.constant.Constants;
import com.aldavio.snb.util.AppManager;
import com.aldavio.snb.util.LogUtil;
import com.aldavio.snb.util.ToastUtil;
import com.lxj.xpopup.XPopup;
import com.orhanobut.hawk.Hawk;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The observer of a request: its data goes to onSuccess; a failed answer or a network error goes
 * to onFailure, whose own handling a caller keeps by calling super.
 */
public abstract class Callback<T> implements Observer<T> {

    /**
     * Set only in onError, just before onFailure, because onFailure receives the status and
     * message but not the link that the prohibition popup needs.
     */
    private String mLink;

    public abstract void onSuccess(T t);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            mLink = apiException.getLink();
            onFailure(apiException.getStatus(), apiException.getMessage());
            return;
        }
        // Any other error, such as a timeout, is logged and reported with no server status.
        LogUtil.d("HTTP", String.valueOf(e));
        onFailure("", "网络异常,请稍后重试");
    }

    @Override
    public void onComplete() {
    }

    public void onFailure(String status, String msg) {
        Activity activity = AppManager.getAppManager().currentActivity();
        // With no open screen there is nowhere to show a popup, so every failure becomes a toast.
        if (activity == null) {
            ToastUtil.show(msg);
        } else if (Constants.Request.TOKEN_INVALID_1.equals(status) || Constants.Request.TOKEN_INVALID_2.equals(status)) {
            // The user signs in again: the stored user is dropped and login opens.
            TipPopup.builder(activity)
                    .title("提示")
                    .content(msg)
                    .sureText("重新登录")
                    .onSureListener(() -> {
                        // The user is deleted before login opens, and the current screen finishes
                        // so that back does not return to it.
                        Hawk.delete(Constants.SPKey.USER_INFO);
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
                    })
                    .build()
                    .show();
        } else if (Constants.Request.PROHIBIT_OPERATING.equals(status)) {
            new XPopup.Builder(activity)
                    .asCustom(new ProhibitOperatingPopup(activity, msg, mLink))
                    .show();
        } else {
            ToastUtil.show(msg);
        }
    }
}
