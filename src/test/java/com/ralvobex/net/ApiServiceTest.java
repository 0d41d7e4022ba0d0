/*
 * Fetches two answers from the test server through Api.getApiService() and checks that they parse
 * into the beans the screens read: book 101's chapter list and its detail. Each result of await is
 * cast to its bean type, so the unchecked warning is suppressed.
 */
package com.ralvobex.net;

import com.ralvobex.AppCase;
import com.ralvobex.beans.ChapterInfo;
import com.ralvobex.response.BookDetailResponse;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Answers of the server replacement, fetched through Api.getApiService(), parse into the beans the screens read.
 */
public class ApiServiceTest extends AppCase {

    @Test
    @SuppressWarnings("unchecked")
    public void chapterListParses() {
        BaseObjBean<ArrayList<ChapterInfo>> bean = (BaseObjBean<ArrayList<ChapterInfo>>) await(Api.getApiService().getbookListInfo("101"));

        ArrayList<ChapterInfo> list = bean.getData();
        // Three chapters are expected, and the second one's book_cid and bid show that each item's
        // fields parse, not only the titles.
        assertEquals(3, list.size());
        assertEquals("2", list.get(1).getBook_cid());
        assertEquals("101", list.get(1).getBid());
        assertEquals("第一章 雨夜渡口", list.get(0).getTitle());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void bookInfoParses() {
        BaseObjBean<BookDetailResponse> bean = (BaseObjBean<BookDetailResponse>) await(Api.getApiService().getBookInfo("101"));

        BookDetailResponse book = bean.getData();
        assertEquals("青石剑录", book.getBook_name());
        assertEquals("林照川", book.getAuthor());
        // The detail must be flagged as a read book and carry a non-empty first list.
        assertTrue(book.isReadBook());
        assertTrue(!book.getList1().isEmpty());
    }
}
