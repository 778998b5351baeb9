/*
 * Builds Retrofit services on the chosen API host, all sharing one lazily made OkHttp client, and
 * supplies the transformer that turns HttpResult answers into plain data or an ApiException for
 * Callback.
 */
package com.aldavio.snb.http;

import com.aldavio.snb.BuildConfig;
import com.aldavio.snb.constant.Config;
import com.aldavio.snb.constant.Constants;
import com.orhanobut.hawk.Hawk;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class HttpServer {

    private static OkHttpClient sClient;

    /**
     * The API on the host picked in LoginActivity's list (stored under HOST_API), the first by
     * default.
     */
    public static <T> T getService(Class<T> service) {
        // The stored index must lie within HOST_API_LIST, 0 to 3, or the indexing throws; with
        // nothing stored, 0 picks the first host.
        int index = Hawk.get(Constants.SPKey.TEST_HOST_API, 0);
        return new Retrofit.Builder()
                .baseUrl(BuildConfig.HOST_API_LIST[index])
                .client(client())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    private static synchronized OkHttpClient client() {
        // Built once under the class lock; the User-Agent is read only here, so later calls reuse
        // the first value.
        if (sClient == null) {
            String userAgent = Config.getUserAgent();
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("User-Agent", userAgent)
                            .build()))
                    .build();
        }
        return sClient;
    }

    /**
     * Turns a successful answer into its data, and any other into an ApiException with its status,
     * message and link. An answer without data still reaches onSuccess, as a VoidVo.
     */
    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<HttpResult<T>, T> applySchedulers() {
        return upstream -> upstream.flatMap(result -> {
            // Comparing from the constant's side means a null status counts as a failure rather
            // than throwing.
            if (!Constants.Request.SUCCESS.equals(result.getStatus())) {
                return Observable.error(new ApiException(result.getStatus(), result.getMsg(), result.getLink()));
            }
            // Observable.just rejects null, so an answer without data is given a VoidVo instead.
            return Observable.just(result.getData() == null ? (T) new VoidVo() : result.getData());
        });
    }
}
