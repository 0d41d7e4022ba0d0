/*
 * Maps ChapterInfo objects to the CHAPTER_INFO SQLite table through greenDAO's AbstractDao, keyed
 * by the Long _ID. Apart from the key, thirteen columns are nullable TEXT and hasCache is a
 * nullable Boolean kept as INTEGER, so every field is bound only when non-null and read back
 * through an isNull check. The base class calls bindValues for writes, readKey and readEntity to
 * rebuild entities from cursor rows, and updateKeyAfterInsert to copy the new row id into _ID. The
 * Properties ordinals, the createTable column order, the bind indexes (ordinal plus one) and the
 * cursor offsets describe the same 15 columns and must change together.
 */
package com.ralvobex.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralvobex.beans.ChapterInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAPTER_INFO".
*/
public class ChapterInfoDao extends AbstractDao<ChapterInfo, Long> {

    /**
     * Renaming the table requires changing this constant and the literal name in createTable and
     * dropTable together.
     */
    public static final String TABLENAME = "CHAPTER_INFO";

    /**
     * Properties of entity ChapterInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _ID is the primary key on the lower-case _id column; the separate String id property
         * (ordinal 2) is an ordinary TEXT column, not the key.
         */
        public final static Property _ID = new Property(0, Long.class, "_ID", true, "_id");
        public final static Property Book_cid = new Property(1, String.class, "book_cid", false, "BOOK_CID");
        public final static Property Id = new Property(2, String.class, "id", false, "ID");
        public final static Property Bid = new Property(3, String.class, "bid", false, "BID");
        public final static Property Is_free = new Property(4, String.class, "is_free", false, "IS_FREE");
        public final static Property Is_vip = new Property(5, String.class, "is_vip", false, "IS_VIP");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        /**
         * num and the other String properties map to TEXT, so SQL ordering on num is textual: '10'
         * sorts before '9'.
         */
        public final static Property Num = new Property(7, String.class, "num", false, "NUM");
        public final static Property Url = new Property(8, String.class, "url", false, "URL");
        public final static Property Is_end = new Property(9, String.class, "is_end", false, "IS_END");
        public final static Property Create_time = new Property(10, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Starttime = new Property(11, String.class, "starttime", false, "STARTTIME");
        public final static Property Endtime = new Property(12, String.class, "endtime", false, "ENDTIME");
        /**
         * hasCache is a boxed Boolean, so its column holds three states: NULL when the field is
         * null, 0 for false and 1 for true.
         */
        public final static Property HasCache = new Property(13, Boolean.class, "hasCache", false, "HAS_CACHE");
        public final static Property DurChapterUrl = new Property(14, String.class, "durChapterUrl", false, "DUR_CHAPTER_URL");
    }


    /**
     * Creates the DAO from a configuration alone, without a session.
     */
    public ChapterInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the owning DaoSession to the base class.
     */
    public ChapterInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes a second call on an existing table do nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY aliases SQLite's rowid, so a row inserted with _id NULL gets the
        // next rowid; HAS_CACHE has no NOT NULL so it can hold the Boolean's null.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _ID
                "\"BOOK_CID\" TEXT," + // 1: book_cid
                "\"ID\" TEXT," + // 2: id
                "\"BID\" TEXT," + // 3: bid
                "\"IS_FREE\" TEXT," + // 4: is_free
                "\"IS_VIP\" TEXT," + // 5: is_vip
                "\"TITLE\" TEXT," + // 6: title
                "\"NUM\" TEXT," + // 7: num
                "\"URL\" TEXT," + // 8: url
                "\"IS_END\" TEXT," + // 9: is_end
                "\"CREATE_TIME\" TEXT," + // 10: create_time
                "\"STARTTIME\" TEXT," + // 11: starttime
                "\"ENDTIME\" TEXT," + // 12: endtime
                "\"HAS_CACHE\" INTEGER," + // 13: hasCache
                "\"DUR_CHAPTER_URL\" TEXT);"); // 14: durChapterUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS stops a drop on a missing table from raising an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChapterInfo entity) {
        // Clearing first makes every parameter NULL, so each null field skipped below is stored as
        // NULL rather than a value left from an earlier entity.
        stmt.clearBindings();
 
        // Indexes are the ordinal plus one: _ID (ordinal 0) binds at 1 and durChapterUrl (ordinal
        // 14) at 15; a null _ID leaves SQLite to assign the id.
        Long _ID = entity.get_ID();
        if (_ID != null) {
            stmt.bindLong(1, _ID);
        }
 
        String book_cid = entity.getBook_cid();
        if (book_cid != null) {
            stmt.bindString(2, book_cid);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }
 
        String bid = entity.getBid();
        if (bid != null) {
            stmt.bindString(4, bid);
        }
 
        String is_free = entity.getIs_free();
        if (is_free != null) {
            stmt.bindString(5, is_free);
        }
 
        String is_vip = entity.getIs_vip();
        if (is_vip != null) {
            stmt.bindString(6, is_vip);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String num = entity.getNum();
        if (num != null) {
            stmt.bindString(8, num);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }
 
        String is_end = entity.getIs_end();
        if (is_end != null) {
            stmt.bindString(10, is_end);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(11, create_time);
        }
 
        String starttime = entity.getStarttime();
        if (starttime != null) {
            stmt.bindString(12, starttime);
        }
 
        String endtime = entity.getEndtime();
        if (endtime != null) {
            stmt.bindString(13, endtime);
        }
 
        // A null hasCache leaves parameter 14 NULL; true binds 1 and false binds 0.
        Boolean hasCache = entity.getHasCache();
        if (hasCache != null) {
            stmt.bindLong(14, hasCache ? 1L: 0L);
        }
 
        String durChapterUrl = entity.getDurChapterUrl();
        if (durChapterUrl != null) {
            stmt.bindString(15, durChapterUrl);
        }
    }

    /**
     * Binds the same 15 parameters as the DatabaseStatement overload on Android's SQLiteStatement;
     * both bodies must keep identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChapterInfo entity) {
        stmt.clearBindings();
 
        Long _ID = entity.get_ID();
        if (_ID != null) {
            stmt.bindLong(1, _ID);
        }
 
        String book_cid = entity.getBook_cid();
        if (book_cid != null) {
            stmt.bindString(2, book_cid);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }
 
        String bid = entity.getBid();
        if (bid != null) {
            stmt.bindString(4, bid);
        }
 
        String is_free = entity.getIs_free();
        if (is_free != null) {
            stmt.bindString(5, is_free);
        }
 
        String is_vip = entity.getIs_vip();
        if (is_vip != null) {
            stmt.bindString(6, is_vip);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String num = entity.getNum();
        if (num != null) {
            stmt.bindString(8, num);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }
 
        String is_end = entity.getIs_end();
        if (is_end != null) {
            stmt.bindString(10, is_end);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(11, create_time);
        }
 
        String starttime = entity.getStarttime();
        if (starttime != null) {
            stmt.bindString(12, starttime);
        }
 
        String endtime = entity.getEndtime();
        if (endtime != null) {
            stmt.bindString(13, endtime);
        }
 
        Boolean hasCache = entity.getHasCache();
        if (hasCache != null) {
            stmt.bindLong(14, hasCache ? 1L: 0L);
        }
 
        String durChapterUrl = entity.getDurChapterUrl();
        if (durChapterUrl != null) {
            stmt.bindString(15, durChapterUrl);
        }
    }

    /**
     * offset marks this entity's first column in the cursor row; the key is read from there and a
     * NULL key yields null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }    

    /**
     * Builds a new ChapterInfo from the row starting at offset; with offset 0, id is column 2 and
     * hasCache column 13.
     */
    @Override
    public ChapterInfo readEntity(Cursor cursor, int offset) {
        // Arguments are in ordinal order, so the 15-parameter ChapterInfo constructor must take
        // them in exactly this order.
        ChapterInfo entity = new ChapterInfo( //
            cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), // _ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // book_cid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // is_free
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // is_vip
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // num
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // url
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // is_end
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // create_time
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // starttime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // endtime
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // hasCache
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // durChapterUrl
        );
        return entity;
    }
     
    /**
     * Refreshes an existing ChapterInfo in place, overwriting every field, _ID included, from the
     * same columns the constructor-based overload reads.
     */
    @Override
    public void readEntity(Cursor cursor, ChapterInfo entity, int offset) {
        entity.set_ID(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setBook_cid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIs_free(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIs_vip(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNum(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIs_end(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreate_time(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStarttime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setEndtime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // A NULL hasCache stays null; otherwise a non-zero value becomes true and zero becomes
        // false.
        entity.setHasCache(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setDurChapterUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /**
     * Writes the insert's row id into _ID and returns it, so later updates and deletes of this
     * object reach its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(ChapterInfo entity, long rowId) {
        entity.set_ID(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key rather than an exception.
     */
    @Override
    public Long getKey(ChapterInfo entity) {
        if(entity != null) {
            return entity.get_ID();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity; true once _ID is set by the caller or after insert.
     */
    @Override
    public boolean hasKey(ChapterInfo entity) {
        return entity.get_ID() != null;
    }

    /**
     * Reports ChapterInfo as updateable to the base class.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
