/*
 * Opens one greenDAO SQLite database and wraps its four DAOs with helpers for search history,
 * books, chapter lists and cached chapter content. getInstance creates one shared instance on
 * first use, and the constructor opens a writable database at that moment. Books carry a playing
 * flag. queryPlayBookInfo returns the first flagged book and clears the flag on the others, and
 * savePlayBookInfo uses it to unflag a different previously playing book before saving. Chapter
 * lists are replaced per book id by deleting and then bulk-inserting.
 */
package com.ralvobex.db;

import cn.droidlover.xdroidmvp.base.BaseApplication;
import cn.droidlover.xdroidmvp.kit.NLog;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.beans.ChapterContentInfo;
import com.ralvobex.beans.ChapterInfo;
import com.ralvobex.beans.SearchRecordInfo;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class EntityManager
{
    private static EntityManager entityManager;
    DaoMaster mDaoMaster;
    DaoSession mDaoSession ;
    public SearchRecordInfoDao recordInfoDao;
    public BookInfoDao bookInfoDao;
    public ChapterInfoDao chapterInfoDao;
    public ChapterContentInfoDao chapterContentInfoDao;
    public EntityManager(){
        // On a schema version change, MigrationHelper uses the drop and create callbacks to
        // rebuild all tables, carrying over the rows of the four listed DAO tables.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(BaseApplication.getContext(), "fiction-db", null) {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
                    @Override
                    public void onCreateAllTables(Database db, boolean ifNotExists) {
                        DaoMaster.createAllTables(db, ifNotExists);
                    }

                    @Override
                    public void onDropAllTables(Database db, boolean ifExists) {
                        DaoMaster.dropAllTables(db, ifExists);
                    }
                }, SearchRecordInfoDao.class, BookInfoDao.class, ChapterInfoDao.class, ChapterContentInfoDao.class);
            }
        };
        // The writable database is opened here, in the constructor, so onUpgrade runs at this
        // point when the stored version is older.
        mDaoMaster = new DaoMaster(helper.getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
        recordInfoDao = mDaoSession.getSearchRecordInfoDao();
        bookInfoDao = mDaoSession.getBookInfoDao();
        chapterInfoDao = mDaoSession.getChapterInfoDao();
        chapterContentInfoDao = mDaoSession.getChapterContentInfoDao();
    }
    /**
     * Creates the manager on the first call, and every later call returns that same instance with
     * its DAOs.
     */
    public static EntityManager getInstance(){
        if (entityManager == null){
            entityManager = new EntityManager();
        }
        return entityManager;
    }
    /**
     * Deduplicates by content text. If a record with the same content exists, only its createTime
     * is refreshed to now, which moves it to the end of querySearchRecord. Otherwise the given
     * record is stored with the current time. unique() expects at most one matching row.
     */
    public void saveSearchReecor(SearchRecordInfo info){
        SearchRecordInfo recordInfoe = recordInfoDao.queryBuilder().where(SearchRecordInfoDao.Properties.Content.eq(info.getContent())).unique();
        if (recordInfoe != null ){
            recordInfoe.setCreateTime(Calendar.getInstance().getTimeInMillis());
            recordInfoDao.save(recordInfoe);
        }else{
            info.setCreateTime(Calendar.getInstance().getTimeInMillis());
            recordInfoDao.insertOrReplace(info);
        }
    }
    public List<SearchRecordInfo> querySearchRecord() {
        // Ascending createTime puts the oldest search first and the most recently saved or
        // refreshed one last.
        return recordInfoDao.queryBuilder().orderAsc(SearchRecordInfoDao.Properties.CreateTime).list();
    }
    public void delSearchRecord(SearchRecordInfo info){
        recordInfoDao.delete(info);
    }
    public void delSearchRecord(){
        recordInfoDao.deleteAll();
    }
    /**
     * Copies only hasCache onto the stored chapter with the same bid and book_cid. If no such row
     * exists, nothing is written.
     */
    public void updateChapterListBean(ChapterInfo info){
        ChapterInfo chapterListBean = queryChapterBean(info.getBid(), info.getBook_cid());
        if (chapterListBean != null){
            chapterListBean.setHasCache(info.getHasCache());
            chapterInfoDao.update(chapterListBean);
        }
    }
    public ChapterInfo queryChapterBean(String bid, String book_cid){
       return chapterInfoDao.queryBuilder().where(ChapterInfoDao.Properties.Bid.eq(bid),ChapterInfoDao.Properties.Book_cid.eq(book_cid)).unique();
    }
    public ChapterContentInfo queryChapterContentInfo(String bid, String book_cid){
        return chapterContentInfoDao.queryBuilder().where(ChapterContentInfoDao.Properties.Bid.eq(bid),ChapterContentInfoDao.Properties.Book_cid.eq(book_cid)).unique();
    }
    public void saveChapterContent(ChapterContentInfo info){
        chapterContentInfoDao.insert(info);
    }
    public BookInfo queryBookInfo(String bid){
        return bookInfoDao.queryBuilder().where(BookInfoDao.Properties.Bid.eq(bid)).unique();
    }
    /**
     * Returns the first book flagged as playing, or null if none is. That book is removed from the
     * list before the write-back, so it keeps its flag. For example, if three rows are flagged,
     * the first is returned and the other two are saved with isPlaying false. With no flagged
     * rows, an empty list is written and null is returned.
     */
    public BookInfo queryPlayBookInfo(){
        List<BookInfo> bookInfos = bookInfoDao.queryBuilder().where(BookInfoDao.Properties.IsPlaying.eq(true)).list();
        BookInfo bookInfo = null;
        if (bookInfos != null && bookInfos.size() > 0){
            bookInfo = bookInfos.get(0);
            bookInfos.remove(bookInfo);
        }
        for (BookInfo info : bookInfos){
            info.setIsPlaying(false);
        }
        bookInfoDao.insertOrReplaceInTx(bookInfos);
        return bookInfo;
    }
    public BookInfo queryBookInfo(BookInfo bookInfo){
        return bookInfoDao.queryBuilder().where(BookInfoDao.Properties.Bid.eq(bookInfo.getBid())).unique();
    }
    
    public List<ChapterInfo> queryChapterListBean(String bid){
        // Clearing the session's identity scope makes the query build entities from the current
        // rows instead of returning cached instances. This matters right after deletes and
        // inserts.
        mDaoSession.clear();
        return chapterInfoDao.queryBuilder().where(ChapterInfoDao.Properties.Bid.eq(bid)).list();
    }
    /**
     * Replaces every chapter of the book. Rows with this bid are deleted, then the new list is
     * inserted. The three log lines show the incoming size, the remaining count after the delete
     * (expected 0), and the stored count after the insert.
     */
    public void saveChapterList(String bid,List<ChapterInfo> chapterList){
        NLog.e("saveChapterList","list.size = "+chapterList.size());
        
        delChapterList(bid);
        List<ChapterInfo> list= queryChapterListBean(bid);
        NLog.e("saveChapterList","list2.size = "+list.size());
        saveChapterList(chapterList);
        list = queryChapterListBean(bid);
        NLog.e("saveChapterList","list3.size = "+list.size());
    }
    public void saveChapterList(List<ChapterInfo> chapterList){
        
        // Inserts the whole list in one transaction.
        chapterInfoDao.insertInTx(chapterList);
    }
    
    public void delChapterList(String bid){
        List<ChapterInfo> list = queryChapterListBean(bid);
        chapterInfoDao.deleteInTx(list);
    }
    
    /**
     * When the entity already has an _ID, its row is inserted or replaced. Without an _ID, an
     * existing row with the same bid wins: its id is returned and none of the given fields are
     * written. Only an unknown bid inserts a new row and returns the new row id.
     */
    public Long saveBookInfo(BookInfo bookInfo){
        if (bookInfo.get_ID() != null){
            return bookInfoDao.insertOrReplace(bookInfo);
        }
         BookInfo storedBookInfo = queryBookInfo(bookInfo.getBid());
        if (storedBookInfo != null){
            return storedBookInfo.get_ID();
        }
        return bookInfoDao.insertOrReplace(bookInfo);
    }
    /**
     * The stored book is looked up before the playing check. If a different book is playing, it is
     * unflagged and saved. Copying the stored _ID onto the incoming book makes saveBookInfo
     * replace that row instead of returning early with the old values.
     */
    public Long savePlayBookInfo(BookInfo bookInfo) {
        BookInfo storedBookInfo = queryBookInfo(bookInfo.getBid());
        BookInfo playBookInfo = queryPlayBookInfo();
        if (playBookInfo != null && !playBookInfo.getBid().equals(bookInfo.getBid())){
            playBookInfo.setIsPlaying(false);
            saveBookInfo(playBookInfo);
        }
        if (storedBookInfo != null){
            bookInfo.set_ID(storedBookInfo.get_ID());
        }
        return saveBookInfo(bookInfo);
    }
}
