/*
 * Retrofit endpoints whose relative paths are appended to the host's base path, so with the first
 * host sms/code is served under prod/sms/code. Each answer comes wrapped in HttpResult for
 * HttpServer.applySchedulers to unwrap; the first two send form fields, and imSign sends the token
 * as the Authorization header.
 */
package com.aldavio.snb.request;

import com.aldavio.snb.app.vo.IMSignVo;
import com.aldavio.snb.app.vo.UserInfoVo;
import com.aldavio.snb.http.HttpResult;
import com.aldavio.snb.http.VoidVo;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiService {

    @FormUrlEncoded
    @POST("sms/code")
    Observable<HttpResult<VoidVo>> smsCode(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("login/code")
    Observable<HttpResult<UserInfoVo>> loginCode(@Field("mobile") String mobile, @Field("code") String code);

    /**
     * @param token the user's token, formatted by the http_format_token string
     */
    @GET("im/sign")
    Observable<HttpResult<IMSignVo>> imSign(@Header("Authorization") String token);
}
