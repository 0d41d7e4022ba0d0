/*
 * Hooks around an OkHttp interceptor call. onBeforeRequest returns the request to send, and
 * onAfterRequest gets the response together with its body as a string and returns the response
 * passed on.
 */
package cn.droidlover.xdroidmvp.net;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * cn.droidlover.xdroidmvp.net.RequestHandler
 */
public interface RequestHandler {

    Request onBeforeRequest(Request request, Interceptor.Chain chain);

    /**
     * @param result 响应体的内容
     * @return 替换原响应的新响应
     */
    Response onAfterRequest(Response response, String result, Interceptor.Chain chain);
}
