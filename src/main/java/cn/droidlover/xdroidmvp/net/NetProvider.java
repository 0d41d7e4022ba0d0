/*
 * Hooks a caller supplies to configure the HTTP client: interceptors, HTTPS setup, cookies, a
 * request/response handler, timeouts in milliseconds, a logging switch and a global error handler.
 */
package cn.droidlover.xdroidmvp.net;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * cn.droidlover.xdroidmvp.net.NetProvider
 */
public interface NetProvider {

    Interceptor[] configInterceptors();

    void configHttps(OkHttpClient.Builder builder);

    CookieJar configCookie();

    RequestHandler configHandler();

    long configConnectTimeoutMills();

    long configReadTimeoutMills();

    boolean configLogEnable();

    boolean handleError(NetError error);
}
