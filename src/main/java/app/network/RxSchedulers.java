package app.network;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;

import app.ui.dialog.BaseResponse;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Threads of the API calls, the check of the server's answer code, and the Retrofit builder.
 */
public class RxSchedulers {
    /** The code of a successful answer. */
    public static final int SUCCESS_CODE = 200;

    private static final RxSchedulers INSTANCE = new RxSchedulers();
    private static final Scheduler MAIN = Schedulers.from(command -> MainLooper.getInstance().post(command));

    public static RxSchedulers getInstance() {
        return INSTANCE;
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler mainThread() {
        return MAIN;
    }

    public static Scheduler main() {
        return MAIN;
    }

    /** Calls on io(), answers on the main thread. */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(io()).observeOn(mainThread());
    }

    /** An answer whose code is not the success code becomes an ApiError. */
    public static <T extends BaseResponse> ObservableTransformer<T, T> handleResult() {
        return upstream -> upstream.flatMap(resp -> resp.code == SUCCESS_CODE
                ? Observable.just(resp) : Observable.<T>error(new ApiError(resp.code, resp.msg)));
    }

    /** Any failure becomes an ApiError. */
    public static <T> ObservableTransformer<T, T> applyErrorHandling() {
        return upstream -> upstream.onErrorResumeNext((Throwable e) -> Observable.error(toApiError(e)));
    }

    static ApiError toApiError(Throwable e) {
        if (e instanceof ApiError) {
            return (ApiError) e;
        }
        if (e instanceof HttpException) {
            return new ApiError(((HttpException) e).code(), e.getMessage());
        }
        return new ApiError(1, e.getMessage());
    }

    /**
     * A Retrofit on baseUrl with fastjson bodies and Observable results; log names each request
     * in the log.
     */
    public Retrofit buildRetrofit(String baseUrl, boolean log) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (log) {
            client.addInterceptor(chain -> {
                Request request = chain.request();
                LogTool.d("aw_http", request.method() + " " + request.url());
                return chain.proceed(request);
            });
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client.build())
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
