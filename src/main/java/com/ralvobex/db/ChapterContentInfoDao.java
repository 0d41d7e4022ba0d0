/*
 * Maps ChapterContentInfo objects to the CHAPTER_CONTENT_INFO SQLite table through greenDAO's
 * AbstractDao, keyed by the Long _ID. Besides the key, the four TEXT columns url,
 * durCapterContent, bid and book_cid are all nullable, so each field is bound only when non-null
 * and read back through an isNull check. The Properties ordinals, the createTable column order,
 * the bind indexes (ordinal plus one) and the cursor offsets must stay in step.
 */
package com.ralvobex.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralvobex.beans.ChapterContentInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAPTER_CONTENT_INFO".
*/
public class ChapterContentInfoDao extends AbstractDao<ChapterContentInfo, Long> {

    /**
     * Must agree with the literal table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "CHAPTER_CONTENT_INFO";

    /**
     * Properties of entity ChapterContentInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _ID is the only primary key, on the lower-case _id column; each ordinal gives the cursor
         * column counted from offset and, plus one, the bind index.
         */
        public final static Property _ID = new Property(0, Long.class, "_ID", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property DurCapterContent = new Property(2, String.class, "durCapterContent", false, "DUR_CAPTER_CONTENT");
        public final static Property Bid = new Property(3, String.class, "bid", false, "BID");
        public final static Property Book_cid = new Property(4, String.class, "book_cid", false, "BOOK_CID");
    }


    public ChapterContentInfoDao(DaoConfig config) {
        super(config);
    }
    
    public ChapterContentInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes repeat calls harmless once the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY aliases SQLite's rowid, so inserting with _id NULL lets SQLite
        // choose the id.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_CONTENT_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _ID
                "\"URL\" TEXT," + // 1: url
                "\"DUR_CAPTER_CONTENT\" TEXT," + // 2: durCapterContent
                "\"BID\" TEXT," + // 3: bid
                "\"BOOK_CID\" TEXT);"); // 4: book_cid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_CONTENT_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChapterContentInfo entity) {
        // Clearing first leaves every parameter NULL, so a skipped null field is stored as NULL
        // instead of a value bound for an earlier entity.
        stmt.clearBindings();
 
        // _ID (ordinal 0) binds at index 1 and book_cid (ordinal 4) at 5; a null _ID lets SQLite
        // assign the id.
        Long _ID = entity.get_ID();
        if (_ID != null) {
            stmt.bindLong(1, _ID);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String durCapterContent = entity.getDurCapterContent();
        if (durCapterContent != null) {
            stmt.bindString(3, durCapterContent);
        }
 
        String bid = entity.getBid();
        if (bid != null) {
            stmt.bindString(4, bid);
        }
 
        String book_cid = entity.getBook_cid();
        if (book_cid != null) {
            stmt.bindString(5, book_cid);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, on Android's SQLiteStatement; a change to
     * one must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChapterContentInfo entity) {
        stmt.clearBindings();
 
        Long _ID = entity.get_ID();
        if (_ID != null) {
            stmt.bindLong(1, _ID);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String durCapterContent = entity.getDurCapterContent();
        if (durCapterContent != null) {
            stmt.bindString(3, durCapterContent);
        }
 
        String bid = entity.getBid();
        if (bid != null) {
            stmt.bindString(4, bid);
        }
 
        String book_cid = entity.getBook_cid();
        if (book_cid != null) {
            stmt.bindString(5, book_cid);
        }
    }

    /**
     * offset is where this entity's columns begin in the cursor row; the key is the first of them
     * and a NULL key gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }    

    @Override
    public ChapterContentInfo readEntity(Cursor cursor, int offset) {
        // Arguments are in ordinal order, so with offset 0 url comes from column 1 and book_cid
        // from column 4, and the ChapterContentInfo constructor's parameter order must match.
        ChapterContentInfo entity = new ChapterContentInfo( //
            cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), // _ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // durCapterContent
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // book_cid
        );
        return entity;
    }
     
    /**
     * Overwrites all five fields of an existing entity from the row, _ID included.
     */
    @Override
    public void readEntity(Cursor cursor, ChapterContentInfo entity, int offset) {
        entity.set_ID(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDurCapterContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBook_cid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /**
     * Stores the insert's row id in _ID and returns it as the key, so hasKey is true afterwards.
     */
    @Override
    protected final Long updateKeyAfterInsert(ChapterContentInfo entity, long rowId) {
        entity.set_ID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChapterContentInfo entity) {
        if(entity != null) {
            return entity.get_ID();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity; true once _ID is set.
     */
    @Override
    public boolean hasKey(ChapterContentInfo entity) {
        return entity.get_ID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
