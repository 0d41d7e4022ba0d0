/*
 * Builds and caches Retrofit instances per base URL and Rx flag. Each uses an OkHttpClient
 * configured from the registered NetProvider: timeouts, interceptors, cookies, HTTPS, an optional
 * request handler and response logging. getApiTransformer turns stream failures, and IModel
 * replies whose code is not 200, into NetError, and lets the provider swallow each such error.
 * getScheduler subscribes on the IO scheduler and delivers on the Android main thread. The
 * provider is read when a Retrofit is first built for a key, so it must be registered before the
 * first getRetrofit call.
 */
package cn.droidlover.xdroidmvp.net;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.droidlover.xdroidmvp.kit.NLog;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * cn.droidlover.xdroidmvp.net.XApi
 */
public class XApi {

    private static final long DEFAULT_TIMEOUT_MILLS = 15 * 1000;

    private static XApi instance;
    /**
     * Read when a client is built and again in error() for every converted failure.
     */
    private static NetProvider sProvider;

    private final Map<String, Retrofit> retrofitMap = new HashMap<>();

    private XApi() {
    }

    public static XApi getInstance() {
        if (instance == null) {
            synchronized (XApi.class) {
                if (instance == null) {
                    instance = new XApi();
                }
            }
        }
        return instance;
    }

    public static void registerProvider(NetProvider provider) {
        sProvider = provider;
    }

    public synchronized Retrofit getRetrofit(String baseUrl, boolean useRx) {
        //带不带Rx的Retrofit分开缓存
        String key = useRx + baseUrl;
        // The key joins the flag's text with the URL: base URL B gives "trueB" and "falseB", so
        // the same URL can have two separate instances.
        Retrofit retrofit = retrofitMap.get(key);
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getClient(sProvider))
                    .addConverterFactory(GsonConverterFactory.create());
            if (useRx) {
                builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            }
            retrofit = builder.build();
            // Cached for the process, so a provider registered or changed later has no effect on
            // this instance.
            retrofitMap.put(key, retrofit);
        }
        return retrofit;
    }

    private OkHttpClient getClient(NetProvider provider) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (provider == null) {
            // Without a provider the client keeps OkHttp's own defaults rather than
            // DEFAULT_TIMEOUT_MILLS.
            return builder.build();
        }
        long connect = provider.configConnectTimeoutMills();
        long read = provider.configReadTimeoutMills();
        // Values of zero or below fall back to 15000 ms: connect 0 and read 30000 give 15000 and
        // 30000.
        builder.connectTimeout(connect > 0 ? connect : DEFAULT_TIMEOUT_MILLS, TimeUnit.MILLISECONDS);
        builder.readTimeout(read > 0 ? read : DEFAULT_TIMEOUT_MILLS, TimeUnit.MILLISECONDS);

        Interceptor[] interceptors = provider.configInterceptors();
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        CookieJar cookieJar = provider.configCookie();
        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }
        // configHttps gets the builder itself and may change it directly.
        provider.configHttps(builder);

        final RequestHandler handler = provider.configHandler();
        if (handler != null) {
            // Added after the provider's interceptors and before the log interceptor, so it sees
            // the request those interceptors pass down, and the log interceptor sits nearer the
            // network.
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = handler.onBeforeRequest(chain.request(), chain);
                    Response response = chain.proceed(request == null ? chain.request() : request);
                    ResponseBody body = response.body();
                    // A body can be read only once, so it is read fully into a string and the
                    // response is rebuilt with a new body from that string. This lets both the
                    // handler and later readers such as the Gson converter read it. A missing body
                    // becomes an empty string with no content type.
                    String result = body == null ? "" : body.string();
                    Response copy = response.newBuilder()
                            .body(ResponseBody.create(body == null ? null : body.contentType(), result))
                            .build();
                    Response after = handler.onAfterRequest(copy, result, chain);
                    // A null from either handler hook keeps the default: the untouched request
                    // before the call, the rebuilt copy after it.
                    return after == null ? copy : after;
                }
            });
        }
        if (provider.configLogEnable()) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Response response = chain.proceed(chain.request());
                    // Logs only the status code and URL, through NLog.d without arguments, so a
                    // percent sign in the URL is never taken as a format.
                    NLog.d("XApi", response.code() + " " + chain.request().url());
                    return response;
                }
            });
        }
        return builder.build();
    }

    /**
     * code 为 200 的数据原样往下传, 其它 code 及网络/解析异常都变为 NetError
     */
    public static <T> ObservableTransformer getApiTransformer() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                return upstream.onErrorResumeNext(new Function<Throwable, ObservableSource>() {
                    @Override
                    public ObservableSource apply(Throwable throwable) {
                        // Upstream failures are converted here; errors raised by the flatMap below
                        // come after this operator, so they are not converted a second time.
                        return error(toNetError(throwable));
                    }
                }).flatMap(new Function<Object, ObservableSource>() {
                    @Override
                    public ObservableSource apply(Object model) {
                        // Only IModel replies are checked; an IModel with code 200 and any other
                        // type pass through unchanged.
                        if (model instanceof IModel && ((IModel) model).getCode() != 200) {
                            IModel m = (IModel) model;
                            return error(new NetError(m.getMessage(), m.getCode()));
                        }
                        return Observable.just(model);
                    }
                });
            }
        };
    }

    private static NetError toNetError(Throwable throwable) {
        // Order matters: an existing NetError keeps its own code, JSON parse failures are tested
        // before IOException, and anything else is wrapped as OtherError.
        if (throwable instanceof NetError) {
            return (NetError) throwable;
        }
        if (throwable instanceof JsonParseException) {
            return new NetError("数据解析错误", NetError.ParseError);
        }
        if (throwable instanceof IOException) {
            return new NetError("网络连接失败", NetError.NoConnectError);
        }
        return new NetError(throwable, NetError.OtherError);
    }

    private static Observable error(NetError error) {
        // When the provider reports it handled the error, the stream completes empty, so the
        // subscriber gets neither an item nor onError.
        if (sProvider != null && sProvider.handleError(error)) {
            return Observable.empty();
        }
        return Observable.error(error);
    }

    public static <T> ObservableTransformer getScheduler() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
