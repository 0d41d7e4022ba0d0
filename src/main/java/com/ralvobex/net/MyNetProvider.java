/*
 * Configures the HTTP client: no extra interceptors, logging off, and a RequestHandler that adds
 * headers before each request and can rewrite the body after it. Before a request is sent, the
 * handler attaches the stored login token (https only) and the app's channel meta-data. After a
 * response arrives, the body of a signed request, meaning one carrying a sign query as
 * getChapterContext sends, is raw text. The handler wraps that text as BaseObjBean JSON so it
 * parses like the other endpoints' responses.
 */
package com.ralvobex.net;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.NLog;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.NetProvider;
import cn.droidlover.xdroidmvp.net.RequestHandler;

import com.google.gson.Gson;
import com.ralvobex.activity.FictionApplication;

import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class MyNetProvider implements NetProvider {
	@Override
	public Interceptor[] configInterceptors() {
		return new Interceptor[0];
	}

	@Override
	public long configConnectTimeoutMills() {
		return 0;
	}

	@Override
	public long configReadTimeoutMills() {
		return 0;
	}

	@Override
	public boolean configLogEnable() {
		return false;
	}

	@Override
	public void configHttps(OkHttpClient.Builder builder) {
	}

	@Override
	public CookieJar configCookie() {
		return null;
	}

	@Override
	public RequestHandler configHandler() {

		return new RequestHandler() {
			@Override
			public Request onBeforeRequest(Request request, Interceptor.Chain chain) {
				HttpUrl url = request.url();
				NLog.e("onBeforeRequest", "starturl = " + url);
				// The empty default means no token is stored; in that case the token header is
				// skipped.
				String token = SharedPref.getInstance(FictionApplication.getContext()).getString("token", "");
				String channel = null;
				try {
					ApplicationInfo appInfo = FictionApplication.getContext().getPackageManager().
							getApplicationInfo(FictionApplication.getContext().getPackageName(), PackageManager.GET_META_DATA);
					// If the manifest has no meta-data, metaData is null and getString throws. The
					// catch then leaves channel null, so the uchannel header is not added.
					channel = appInfo.metaData.getString("UMENG_CHANNEL");
				} catch (Exception e) {
					e.printStackTrace();
				}
				NLog.e("onBeforeRequest", "token present = " + !TextUtils.isEmpty(token));
				Request.Builder builder = chain.request().newBuilder();
				// The token is withheld from plain http URLs, such as chapter requests built on
				// Api.CHAPTERBASE.
				if (!TextUtils.isEmpty(token) && url.isHttps()) {
					builder.addHeader("token", token);
				}
				if (!TextUtils.isEmpty(channel)) {
					builder.addHeader("uchannel", channel);
				}
				NLog.e("onBeforeRequest", "url = " + url);
				return builder.build();
			}

			@Override
			public Response onAfterRequest(Response response, String result, Interceptor.Chain chain) {

				HttpUrl url = response.request().url();

				NLog.e("onAfterRequest", "result = " + result);

				// Example: a chapter request carrying a sign that answers 200 with text X becomes
				// the JSON of a BaseObjBean whose code is 200 and whose data is X.
				String sign = url.queryParameter("sign");
				int code = response.code();
				// Signed chapter requests return raw text; wrap it in the usual response envelope
				if (!TextUtils.isEmpty(sign) && code == 200) {
					BaseObjBean<String> bean = new BaseObjBean<>();
					bean.setCode(200);
					bean.setData(result);
					result = new Gson().toJson(bean);
				}
				NLog.e("onAfterRequest", "result = " + result);
				NLog.e("onAfterRequest", "response.code = " + response.code());
				// The body is rebuilt from result with the original content type, so later parsing
				// reads the possibly wrapped text rather than the server's original body.
				MediaType mediaType = response.body().contentType();
				ResponseBody body = ResponseBody.create(mediaType, result);
				return response.newBuilder().body(body).build();
			}
		};
	}

	@Override
	public boolean handleError(NetError error) {
		return false;
	}
}
