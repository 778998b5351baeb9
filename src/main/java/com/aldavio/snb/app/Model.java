/*
 * Static entry points for three server calls: fetching an IM signature, logging in with an SMS
 * code, and requesting an SMS code. Every call runs the same reactive pipeline: the ApiService
 * request, a retry through RetryWithDelay, the shared HttpServer schedulers, network work on the
 * io thread and results on the main thread, and delivery to the caller's Callback. Each call has
 * an overload without an activity that passes null. An activity, when given, is held weakly and
 * shows a loading indicator from subscription until the stream ends.
 */
package com.aldavio.snb.app;

import com.aldavio.snb.App;
import com.aldavio.snb.R;
import com.aldavio.snb.app.vo.IMSignVo;
import com.aldavio.snb.app.vo.UserInfoVo;
import com.aldavio.snb.base.BaseActivity;
import com.aldavio.snb.http.Callback;
import com.aldavio.snb.http.HttpServer;
import com.aldavio.snb.http.RetryWithDelay;
import com.aldavio.snb.http.VoidVo;
import com.aldavio.snb.request.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * @Desc model
 */
public class Model {

    /**
     * 获取IM签名
     *
     * @param token    用户token
     * @param callback 接口回调
     */
    public static void imSign(String token, Callback<IMSignVo> callback) {
        // A null activity leaves the weak reference empty, so no loading indicator is shown or
        // hidden.
        imSign(null, token, callback);
    }

    /**
     * 获取IM签名
     *
     * @param baseActivity 上下文
     * @param token        用户token
     * @param callback     接口回调
     */
    public static void imSign(BaseActivity baseActivity, String token, Callback<IMSignVo> callback) {
        // The weak reference keeps a slow request from holding a finished activity in memory; with
        // a null argument get() returns null at every check below.
        WeakReference<BaseActivity> weakReference = new WeakReference<>(baseActivity);
        // The raw token is first wrapped by the http_format_token string resource, so the server
        // receives the formatted value rather than the bare token.
        HttpServer.getService(ApiService.class).imSign(
                App.getContext().getString(R.string.http_format_token, token))
                .retryWhen(new RetryWithDelay(1, 5))
                .compose(HttpServer.applySchedulers())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // Runs when the subscription starts and is skipped if the activity has already
                    // been collected.
                    if (weakReference.get() != null) weakReference.get().showLoading();
                })
                .doFinally(() -> {
                    // doFinally runs once after success, error or disposal, so the indicator is
                    // hidden on every outcome.
                    if (weakReference.get() != null) weakReference.get().hideLoading();
                }).subscribe(callback);

    }


    /**
     * 短信验证码登录
     *
     * @param mobile   手机号码
     * @param code     验证码
     * @param callback 接口回调
     */
    public static void loginCode(String mobile, String code, Callback<UserInfoVo> callback) {
        // Same as the overload below, without a loading indicator.
        loginCode(null, mobile, code, callback);
    }

    /**
     * 短信验证码登录
     *
     * @param baseActivity 上下文
     * @param mobile       手机号码
     * @param code         验证码
     * @param callback     接口回调
     */
    public static void loginCode(BaseActivity baseActivity, String mobile, String code, Callback<UserInfoVo> callback) {
        WeakReference<BaseActivity> weakReference = new WeakReference<>(baseActivity);
        // Mobile and code are passed to the service unchanged; any checks on them are left to the
        // caller and the server.
        HttpServer.getService(ApiService.class).loginCode(mobile, code)
                .retryWhen(new RetryWithDelay(1, 5))
                .compose(HttpServer.applySchedulers())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (weakReference.get() != null) weakReference.get().showLoading();
                })
                .doFinally(() -> {
                    if (weakReference.get() != null) weakReference.get().hideLoading();
                }).subscribe(callback);
    }


    /**
     * 发送短信验证码
     *
     * @param mobile   手机号码
     * @param callback 接口回调
     */
    public static void sendSmsCode(String mobile, Callback<VoidVo> callback) {
        // Same as the overload below, without a loading indicator.
        sendSmsCode(null, mobile, callback);
    }

    /**
     * 发送短信验证码
     *
     * @param mobile       手机号码
     * @param baseActivity 上下文
     * @param callback     接口回调
     */
    public static void sendSmsCode(BaseActivity baseActivity, String mobile, Callback<VoidVo> callback) {
        WeakReference<BaseActivity> weakReference = new WeakReference<>(baseActivity);
        // The payload is VoidVo, so the callback only learns whether sending succeeded.
        HttpServer.getService(ApiService.class).smsCode(mobile)
                .retryWhen(new RetryWithDelay(1, 5))
                .compose(HttpServer.applySchedulers())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (weakReference.get() != null) weakReference.get().showLoading();
                })
                .doFinally(() -> {
                    if (weakReference.get() != null) weakReference.get().hideLoading();
                }).subscribe(callback);
    }
}
