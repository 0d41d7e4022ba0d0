/*
 * Checks that the application class starts from the manifest and that Retrofit services built by
 * XApi behave as the app needs when sent to two local MockWebServers. One server speaks HTTPS
 * through LocalTls's socket factory and the other plain HTTP. The tests compare the headers each
 * server receives, the round trip of a signed plain-text chapter request, and how an error code
 * inside a JSON body reaches the subscriber. setUp and tearDown give every test fresh servers.
 */
package com.ralvobex;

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

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static com.ralvobex.AppCase.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
        // The false argument tells MockWebServer not to act as a tunnelling proxy; it serves TLS
        // directly.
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
        // One stored token, two servers: the assertions below expect it only on the HTTPS request,
        // while uchannel goes on both.
        SharedPref.getInstance(FictionApplication.getContext()).putString("token", "tok-1");
        https.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":null}"));
        http.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":null}"));

        // Only the HTTPS call's result is checked; the HTTP call is made so the headers that
        // server receives can be compared.
        assertTrue(await(api(https).isLogin()) instanceof BaseObjBean);
        await(api(http).isLogin());

        // takeRequest hands back requests in arrival order, one per response enqueued here.
        RecordedRequest overHttps = https.takeRequest();
        assertEquals("tok-1", overHttps.getHeader("token"));
        assertEquals("aishang", overHttps.getHeader("uchannel"));
        RecordedRequest overHttp = http.takeRequest();
        assertNull(overHttp.getHeader("token"));
        assertEquals("aishang", overHttp.getHeader("uchannel"));
    }

    @Test
    public void signedPlainTextComesBackAsBean() throws Exception {
        // The sign string is built from the t value, then the bid and file as a path, and must
        // equal a fixed expected value; the same number is passed as t below.
        String sign = new BasePresent().getSign("1700000300/1/1.txt");
        assertEquals("ILKIubfZns9sSWCRmcapwQ", sign);
        // The body is plain text rather than JSON, yet it must come back wrapped in a bean with
        // code 200 and the text as its data.
        https.enqueue(new MockResponse().setHeader("Content-Type", "text/plain; charset=utf-8").setBody("第一章 正文"));

        BaseObjBean bean = (BaseObjBean) await(api(https).getChapterContext("1", "1.txt", sign, 1700000300L));

        assertEquals(200, bean.getCode());
        assertEquals("第一章 正文", bean.getData());
        // The bid and file become path segments, and sign and t become query parameters in that
        // order.
        assertEquals("/1/1.txt?sign=" + sign + "&t=1700000300", https.takeRequest().getPath());
    }

    @Test
    public void expiredTokenReachesSubscriberAsNetError() {
        // The HTTP status is 200 but the JSON code is -1002; the call must still end in the error
        // consumer as a NetError whose type is that code and whose message is the server's.
        https.enqueue(new MockResponse().setBody("{\"code\":-1002,\"message\":\"token失效\"}"));

        NetError error = (NetError) await(api(https).isLogin());

        assertEquals(-1002, error.getType());
        assertEquals("token失效", error.getMessage());
    }

    private ApiService api(MockWebServer server) {
        // The scheme follows which server is passed, so the HTTPS server is reached over TLS and
        // the other over plain HTTP.
        String scheme = server == https ? "https" : "http";
        return XApi.getInstance().getRetrofit(scheme + "://localhost:" + server.getPort() + "/", true).create(ApiService.class);
    }
}
