package com.ralvobex.net;

import android.os.Looper;

import cn.droidlover.xdroidmvp.net.XApi;

import com.ralvobex.AppCase;
import com.ralvobex.beans.ChapterInfo;
import com.ralvobex.response.BookDetailResponse;

import org.junit.Test;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Answers of the server replacement, fetched through Api.getApiService(), parse into the beans the screens read.
 */
public class ApiServiceTest extends AppCase {

    @Test
    public void chapterListParses() throws Throwable {
        BaseObjBean<ArrayList<ChapterInfo>> bean = await(Api.getApiService().getbookListInfo("101"));

        ArrayList<ChapterInfo> list = bean.getData();
        assertEquals(3, list.size());
        assertEquals("2", list.get(1).getBook_cid());
        assertEquals("101", list.get(1).getBid());
        assertEquals("第一章 雨夜渡口", list.get(0).getTitle());
    }

    @Test
    public void bookInfoParses() throws Throwable {
        BaseObjBean<BookDetailResponse> bean = await(Api.getApiService().getBookInfo("101"));

        BookDetailResponse book = bean.getData();
        assertEquals("青石剑录", book.getBook_name());
        assertEquals("林照川", book.getAuthor());
        assertTrue(book.isReadBook());
        assertTrue(!book.getList1().isEmpty());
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
