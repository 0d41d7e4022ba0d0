package com.ralvobex.net;

import android.os.Looper;

import cn.droidlover.xdroidmvp.net.XApi;

import com.ralvobex.beans.ChapterInfo;
import com.ralvobex.host.LocalTls;
import com.ralvobex.response.BookDetailResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Answers in the server's shape, fetched through Api.getApiService(), parse into the beans the screens read.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.useHttps(LocalTls.sslSocketFactory(), false);
        server.start();
        // Api keeps its service in a static field, which outlives a test in the same sandbox
        Api.BASE = "https://localhost:" + server.getPort() + "/V1/";
        Field cached = Api.class.getDeclaredField("apiService");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void chapterListParses() throws Throwable {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"message\":\"\",\"data\":["
                + "{\"book_cid\":\"1\",\"id\":\"101\",\"bid\":\"7\",\"is_free\":\"0\",\"title\":\"第一章\",\"endtime\":\"0\"},"
                + "{\"book_cid\":\"2\",\"id\":\"102\",\"bid\":\"7\",\"is_free\":\"1\",\"title\":\"第二章\",\"endtime\":\"0\"}]}"));

        BaseObjBean<ArrayList<ChapterInfo>> bean = await(Api.getApiService().getbookListInfo("7"));

        assertEquals("/V1/bookListInfo?bid=7", server.takeRequest().getPath());
        ArrayList<ChapterInfo> list = bean.getData();
        assertEquals(2, list.size());
        assertEquals("2", list.get(1).getBook_cid());
        assertEquals("1", list.get(1).getIs_free());
        assertEquals("第一章", list.get(0).getTitle());
    }

    @Test
    public void bookInfoParses() throws Throwable {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"message\":\"\",\"data\":{"
                + "\"bid\":\"7\",\"book_name\":\"星河\",\"author\":\"甲\",\"type\":\"1\",\"is_done\":\"1\",\"words\":\"120000\","
                + "\"last_chapter\":\"第九章\",\"offline\":\"0\","
                + "\"list1\":[{\"bid\":\"8\",\"book_name\":\"听海\",\"type\":\"2\"}],\"list2\":[]}}"));

        BaseObjBean<BookDetailResponse> bean = await(Api.getApiService().getBookInfo("7"));

        assertEquals("/V1/bookInfo?bid=7", server.takeRequest().getPath());
        BookDetailResponse book = bean.getData();
        assertEquals("星河", book.getBook_name());
        assertEquals("120000", book.getWords());
        assertEquals("第九章", book.getLast_chapter());
        assertTrue(book.isReadBook());
        assertEquals("听海", book.getList1().get(0).getBook_name());
        assertFalse(book.getList1().get(0).isReadBook());
        assertTrue(book.getList2().isEmpty());
    }

    /**
     * Subscribes as the presenters do and waits for the item.
     */
    @SuppressWarnings("unchecked")
    private static <T> T await(Observable<T> call) throws Throwable {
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
        if (result[0] instanceof Throwable) {
            throw (Throwable) result[0];
        }
        return (T) result[0];
    }
}
