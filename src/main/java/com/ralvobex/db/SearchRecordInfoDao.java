/*
 * Maps SearchRecordInfo to the three-column SEARCH_RECORD_INFO table for greenDAO. It creates and
 * drops the table, binds entity fields to insert and update statements by column position, and
 * builds or refreshes entities from cursor rows starting at an offset. A null _ID marks an entity
 * not yet stored, and the row id is written back into it after insert.
 */
package com.ralvobex.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralvobex.beans.SearchRecordInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_RECORD_INFO".
*/
public class SearchRecordInfoDao extends AbstractDao<SearchRecordInfo, Long> {

    public static final String TABLENAME = "SEARCH_RECORD_INFO";

    /**
     * Properties of entity SearchRecordInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each property's ordinal is its column position. Statements bind at ordinal plus one, and
         * cursors read at offset plus ordinal.
         */
        public final static Property _ID = new Property(0, Long.class, "_ID", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property CreateTime = new Property(2, long.class, "createTime", false, "CREATE_TIME");
    }


    public SearchRecordInfoDao(DaoConfig config) {
        super(config);
    }
    
    public SearchRecordInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creation is skipped when the table is already present. This lets
        // createAllTables run against an existing schema.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_RECORD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _ID
                "\"CONTENT\" TEXT," + // 1: content
                "\"CREATE_TIME\" INTEGER NOT NULL );"); // 2: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_RECORD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchRecordInfo entity) {
        // Clearing first keeps values from a previously bound entity off this reused statement. A
        // null _ID or content is left unbound and so stored as NULL, and a NULL INTEGER PRIMARY
        // KEY lets SQLite assign the row id.
        stmt.clearBindings();
 
        Long _ID = entity.get_ID();
        if (_ID != null) {
            stmt.bindLong(1, _ID);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
        // createTime is a primitive long, so it is always bound, matching the NOT NULL column.
        stmt.bindLong(3, entity.getCreateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchRecordInfo entity) {
        stmt.clearBindings();
 
        Long _ID = entity.get_ID();
        if (_ID != null) {
            stmt.bindLong(1, _ID);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
        stmt.bindLong(3, entity.getCreateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }    

    @Override
    public SearchRecordInfo readEntity(Cursor cursor, int offset) {
        // The offset lets the row start mid-cursor. With offset 3, for example, _id is read at 3,
        // content at 4 and createTime at 5.
        SearchRecordInfo entity = new SearchRecordInfo( //
            cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), // _ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.getLong(offset + 2) // createTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SearchRecordInfo entity, int offset) {
        // Overwrites the fields of an existing instance in place, so entities already held
        // elsewhere see the refreshed values.
        entity.set_ID(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SearchRecordInfo entity, long rowId) {
        entity.set_ID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SearchRecordInfo entity) {
        if(entity != null) {
            return entity.get_ID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchRecordInfo entity) {
        // Unlike getKey, this dereferences the entity without a null check, so callers must pass a
        // non-null entity.
        return entity.get_ID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
