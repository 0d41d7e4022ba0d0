/*
 * Exercises EntityManager against Robolectric's SQLite in four areas: search history deduplication
 * and order, per-book chapter lists and chapter content, book saving with a single playing book,
 * and an upgrade from the previous schema version. Tests that read back after a write call
 * mDaoSession.clear() first. That way the value comes from the database rather than from an object
 * the session still holds.
 */
package com.ralvobex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralvobex.beans.BookInfo;
import com.ralvobex.beans.ChapterContentInfo;
import com.ralvobex.beans.ChapterInfo;
import com.ralvobex.beans.SearchRecordInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EntityManagerTest {

    @Test
    public void searchHistoryKeepsOneRecordPerText() throws Exception {
        EntityManager manager = new EntityManager();
        manager.saveSearchReecor(new SearchRecordInfo("三体"));
        // The 10 ms pauses give each save a later millisecond createTime. Without them, the order
        // and the later-time check below could depend on two saves landing in the same
        // millisecond.
        Thread.sleep(10);
        manager.saveSearchReecor(new SearchRecordInfo("斗破苍穹"));
        // History comes back oldest first, so index 0 here is the first 三体 record, and its time is
        // kept for comparison.
        long firstTime = manager.querySearchRecord().get(0).getCreateTime();
        Thread.sleep(10);
        manager.saveSearchReecor(new SearchRecordInfo("三体"));

        // Saving 三体 again leaves two records, not three: the repeated text now sorts last and
        // carries a newer time than its first save.
        List<SearchRecordInfo> list = manager.querySearchRecord();
        assertEquals(2, list.size());
        assertEquals("斗破苍穹", list.get(0).getContent());
        assertEquals("三体", list.get(1).getContent());
        assertTrue(list.get(1).getCreateTime() > firstTime);

        // Given a record, delSearchRecord removes only that one; the no-argument form empties the
        // whole history.
        manager.delSearchRecord(list.get(0));
        assertEquals(1, manager.querySearchRecord().size());
        manager.delSearchRecord();
        assertTrue(manager.querySearchRecord().isEmpty());
    }

    @Test
    public void chapterCache() {
        EntityManager manager = new EntityManager();
        manager.saveChapterList("1", Arrays.asList(chapter("1", "1"), chapter("1", "2")));
        manager.saveChapterList("2", Arrays.asList(chapter("2", "1")));
        // A second list for book 1 replaces its whole list, leaving only chapter 3, while book 2's
        // list stays untouched.
        manager.saveChapterList("1", Arrays.asList(chapter("1", "3")));

        List<ChapterInfo> list = manager.queryChapterListBean("1");
        assertEquals(1, list.size());
        assertEquals("3", list.get(0).getBook_cid());
        assertNull(manager.queryChapterBean("1", "1"));
        assertEquals("第1章", manager.queryChapterBean("2", "1").getTitle());
        // This fresh object has no id but the same book and chapter ids; the read-back shows the
        // update still lands on the stored row.
        ChapterInfo cached = chapter("2", "1");
        cached.setHasCache(true);
        manager.updateChapterListBean(cached);
        // Clearing the session makes the next query read the row from the database, so the assert
        // sees what was written, not a cached object.
        manager.mDaoSession.clear();
        assertTrue(manager.queryChapterBean("2", "1").getHasCache());

        ChapterContentInfo content = new ChapterContentInfo();
        content.setBid("1");
        content.setBook_cid("3");
        content.setDurCapterContent("第三章正文");
        manager.saveChapterContent(content);
        manager.mDaoSession.clear();
        assertEquals("第三章正文", manager.queryChapterContentInfo("1", "3").getDurCapterContent());
    }

    @Test
    public void onlyTheLastSavedBookIsPlaying() {
        EntityManager manager = new EntityManager();
        Long id = manager.saveBookInfo(book("1"));
        // Saving a book with the same bid again returns the same row id instead of adding a row.
        assertEquals(id, manager.saveBookInfo(book("1")));

        BookInfo first = book("1");
        first.setIsPlaying(true);
        manager.savePlayBookInfo(first);
        BookInfo second = book("2");
        second.setIsPlaying(true);
        second.setDurChapter(3);
        second.setCurrentPostion(61000);
        // Saving book 2 as playing clears the flag on book 1, leaving exactly one playing book;
        // the count of two shows book 1 was kept, not replaced.
        manager.savePlayBookInfo(second);

        manager.mDaoSession.clear();
        assertEquals(2, manager.bookInfoDao.count());
        assertFalse(manager.queryBookInfo("1").getIsPlaying());
        BookInfo playing = manager.queryPlayBookInfo();
        assertEquals("2", playing.getBid());
        assertEquals(3, playing.getDurChapter());
        assertEquals(61000, playing.getCurrentPostion());
        assertFalse(playing.isReadBook());
    }

    @Test
    public void upgradeKeepsSearchHistoryAndTheShelf() {
        // Builds a database as the previous schema would have left it. It uses the same file name
        // EntityManager opens, tables with only an id and one text column, and a version one below
        // DaoMaster.SCHEMA_VERSION, so opening it runs the upgrade.
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("fiction-db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE \"SEARCH_RECORD_INFO\" (\"_id\" INTEGER PRIMARY KEY ,\"CONTENT\" TEXT)");
        db.execSQL("INSERT INTO \"SEARCH_RECORD_INFO\" VALUES (1, '三体')");
        db.execSQL("CREATE TABLE \"BOOK_INFO\" (\"_id\" INTEGER PRIMARY KEY ,\"BID\" TEXT)");
        db.execSQL("INSERT INTO \"BOOK_INFO\" VALUES (1, '7')");
        db.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        // Closed so that the EntityManager opened next sees the lowered version and the rows
        // already on disk.
        db.close();

        EntityManager manager = new EntityManager();
        List<SearchRecordInfo> list = manager.querySearchRecord();
        assertEquals(1, list.size());
        assertEquals("三体", list.get(0).getContent());
        // After the upgrade, the book row keeps its old _id of 1 and is still found by its bid.
        assertEquals(Long.valueOf(1), manager.queryBookInfo("7").get_ID());
    }

    /**
     * Builds a chapter of book bid titled 第<bookCid>章, which is the title chapterCache checks.
     */
    private static ChapterInfo chapter(String bid, String bookCid) {
        return new ChapterInfo(null, bookCid, bookCid, bid, "0", "0", "第" + bookCid + "章", bookCid,
                null, "0", "0", null, "0", false, null);
    }

    /**
     * A minimal book: the bid, a name built from it, and type 2.
     */
    private static BookInfo book(String bid) {
        BookInfo info = new BookInfo();
        info.setBid(bid);
        info.setBook_name("书" + bid);
        info.setType("2");
        return info;
    }
}
