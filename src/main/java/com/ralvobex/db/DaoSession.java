/*
 * Builds one DAO per entity for a single session. Each DAO gets its own copy of the master's
 * config, with a fresh identity scope of the requested type, and is registered under its entity
 * class so the generic session methods can find it. The four config fields are kept so that
 * clear() can empty every scope at once. The getters return the same DAO instances for the life of
 * the session.
 */
package com.ralvobex.db;

import com.ralvobex.beans.BookInfo;
import com.ralvobex.beans.ChapterContentInfo;
import com.ralvobex.beans.ChapterInfo;
import com.ralvobex.beans.SearchRecordInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity of the schema; {@link #clear()} empties their identity scopes.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig searchRecordInfoDaoConfig;
    private final DaoConfig bookInfoDaoConfig;
    private final DaoConfig chapterInfoDaoConfig;
    private final DaoConfig chapterContentInfoDaoConfig;

    private final SearchRecordInfoDao searchRecordInfoDao;
    private final BookInfoDao bookInfoDao;
    private final ChapterInfoDao chapterInfoDao;
    private final ChapterContentInfoDao chapterContentInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The configs must exist before the DAOs below, because each DAO constructor takes its
        // config, and the DAOs must exist before registerDao.
        searchRecordInfoDaoConfig = config(daoConfigMap, SearchRecordInfoDao.class, type);
        bookInfoDaoConfig = config(daoConfigMap, BookInfoDao.class, type);
        chapterInfoDaoConfig = config(daoConfigMap, ChapterInfoDao.class, type);
        chapterContentInfoDaoConfig = config(daoConfigMap, ChapterContentInfoDao.class, type);

        searchRecordInfoDao = new SearchRecordInfoDao(searchRecordInfoDaoConfig, this);
        bookInfoDao = new BookInfoDao(bookInfoDaoConfig, this);
        chapterInfoDao = new ChapterInfoDao(chapterInfoDaoConfig, this);
        chapterContentInfoDao = new ChapterContentInfoDao(chapterContentInfoDaoConfig, this);

        registerDao(SearchRecordInfo.class, searchRecordInfoDao);
        registerDao(BookInfo.class, bookInfoDao);
        registerDao(ChapterInfo.class, chapterInfoDao);
        registerDao(ChapterContentInfo.class, chapterContentInfoDao);
    }

    /**
     * Clones the master's shared config instead of using it directly, so the identity scope set up
     * here belongs to this session only and sessions don't share cached entities; a DAO class that
     * DaoMaster never registered gives null from the map, and the clone call then throws a
     * NullPointerException.
     */
    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    /**
     * Empties only the cached entities; database rows and the DAO objects stay as they are.
     */
    public void clear() {
        searchRecordInfoDaoConfig.clearIdentityScope();
        bookInfoDaoConfig.clearIdentityScope();
        chapterInfoDaoConfig.clearIdentityScope();
        chapterContentInfoDaoConfig.clearIdentityScope();
    }

    public SearchRecordInfoDao getSearchRecordInfoDao() {
        return searchRecordInfoDao;
    }

    public BookInfoDao getBookInfoDao() {
        return bookInfoDao;
    }

    public ChapterInfoDao getChapterInfoDao() {
        return chapterInfoDao;
    }

    public ChapterContentInfoDao getChapterContentInfoDao() {
        return chapterContentInfoDao;
    }
}
