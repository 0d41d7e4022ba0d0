package com.ralvobex;

import android.os.Looper;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.ralvobex.activity.FictionApplication;
import com.ralvobex.host.LocalTls;
import com.ralvobex.net.ApiService;
import com.ralvobex.net.BaseObjBean;
import com.ralvobex.present.BasePresent;
import com.ralvobex.utils.TTAdManagerHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app starts from the manifest; requests go through XApi and MyNetProvider to local servers.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private MockWebServer https;
    private MockWebServer http;

    @Before
    public void setUp() throws Exception {
        https = new MockWebServer();
        https.useHttps(LocalTls.sslSocketFactory(), false);
        https.start();
        http = new MockWebServer();
        http.start();
    }

    @After
    public void tearDown() throws Exception {
        https.shutdown();
        http.shutdown();
    }

    @Test
    public void startsAndSendsTokenOnlyOverHttps() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FictionApplication);
        assertNotNull(TTAdManagerHolder.get());
        SharedPref.getInstance(FictionApplication.getContext()).putString("token", "tok-1");
        https.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":null}"));
        http.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":null}"));

        assertTrue(await(api(https).isLogin()) instanceof BaseObjBean);
        await(api(http).isLogin());

        RecordedRequest overHttps = https.takeRequest();
        assertEquals("tok-1", overHttps.getHeader("token"));
        assertEquals("aishang", overHttps.getHeader("uchannel"));
        RecordedRequest overHttp = http.takeRequest();
        assertNull(overHttp.getHeader("token"));
        assertEquals("aishang", overHttp.getHeader("uchannel"));
    }

    @Test
    public void signedPlainTextComesBackAsBean() throws Exception {
        String sign = new BasePresent().getSign("1700000300/1/1.txt");
        assertEquals("ILKIubfZns9sSWCRmcapwQ", sign);
        https.enqueue(new MockResponse().setHeader("Content-Type", "text/plain; charset=utf-8").setBody("第一章 正文"));

        BaseObjBean bean = (BaseObjBean) await(api(https).getChapterContext("1", "1.txt", sign, 1700000300L));

        assertEquals(200, bean.getCode());
        assertEquals("第一章 正文", bean.getData());
        assertEquals("/1/1.txt?sign=" + sign + "&t=1700000300", https.takeRequest().getPath());
    }

    @Test
    public void expiredTokenReachesSubscriberAsNetError() {
        https.enqueue(new MockResponse().setBody("{\"code\":-1002,\"message\":\"token失效\"}"));

        NetError error = (NetError) await(api(https).isLogin());

        assertEquals(-1002, error.getType());
        assertEquals("token失效", error.getMessage());
    }

    private ApiService api(MockWebServer server) {
        String scheme = server == https ? "https" : "http";
        return XApi.getInstance().getRetrofit(scheme + "://localhost:" + server.getPort() + "/", true).create(ApiService.class);
    }

    /**
     * Subscribes as the presenters do and returns the item or the error.
     */
    private static Object await(Observable<?> call) {
        final Object[] result = new Object[1];
        call.compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        result[0] = o;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        result[0] = throwable;
                    }
                });
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return result[0];
    }
}
