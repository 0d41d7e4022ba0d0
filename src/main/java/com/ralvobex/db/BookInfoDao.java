/*
 * Maps BookInfo objects to rows of the BOOK_INFO SQLite table through greenDAO's AbstractDao,
 * keyed by the Long _ID. createTable and dropTable set up or remove the table; the base class then
 * calls bindValues to turn an entity into statement parameters for writes, readEntity and readKey
 * to turn cursor rows back into entities, and updateKeyAfterInsert to store the row id SQLite
 * assigned. The Properties ordinals, the column order in createTable, the bind indexes (ordinal
 * plus one) and the cursor offsets all describe the same 21 columns, so a column added or moved in
 * one place must be changed in all of them.
 */
package com.ralvobex.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralvobex.beans.BookInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK_INFO".
*/
public class BookInfoDao extends AbstractDao<BookInfo, Long> {

    /**
     * Renaming the table means changing this constant and the literal names in createTable and
     * dropTable together.
     */
    public static final String TABLENAME = "BOOK_INFO";

    /**
     * Properties of entity BookInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property lists its ordinal, Java type, field name, whether it is the primary key,
         * and column name; _ID is the only key and maps to the lower-case _id column, and the
         * ordinal doubles as the cursor column index counted from offset.
         */
        public final static Property _ID = new Property(0, Long.class, "_ID", true, "_id");
        public final static Property Bid = new Property(1, String.class, "bid", false, "BID");
        public final static Property Book_name = new Property(2, String.class, "book_name", false, "BOOK_NAME");
        public final static Property Author = new Property(3, String.class, "author", false, "AUTHOR");
        public final static Property Category = new Property(4, String.class, "category", false, "CATEGORY");
        public final static Property Thumb = new Property(5, String.class, "thumb", false, "THUMB");
        public final static Property Description = new Property(6, String.class, "description", false, "DESCRIPTION");
        /**
         * Every String property here maps to a TEXT column, so SQL comparisons and ORDER BY on
         * them are textual; for example '10' sorts before '9'.
         */
        public final static Property Is_done = new Property(7, String.class, "is_done", false, "IS_DONE");
        public final static Property Words = new Property(8, String.class, "words", false, "WORDS");
        public final static Property Pops = new Property(9, String.class, "pops", false, "POPS");
        public final static Property Last_chapter = new Property(10, String.class, "last_chapter", false, "LAST_CHAPTER");
        public final static Property Last_chapter_time = new Property(11, String.class, "last_chapter_time", false, "LAST_CHAPTER_TIME");
        public final static Property Offline = new Property(12, String.class, "offline", false, "OFFLINE");
        public final static Property Title = new Property(13, String.class, "title", false, "TITLE");
        public final static Property Chapter = new Property(14, String.class, "chapter", false, "CHAPTER");
        public final static Property Paragraph = new Property(15, String.class, "paragraph", false, "PARAGRAPH");
        public final static Property Type = new Property(16, String.class, "type", false, "TYPE");
        /**
         * From here on the types are primitive, so these four columns are declared NOT NULL and
         * bindValues binds them without a null check.
         */
        public final static Property DurChapter = new Property(17, int.class, "durChapter", false, "DUR_CHAPTER");
        public final static Property DurChapterPage = new Property(18, int.class, "durChapterPage", false, "DUR_CHAPTER_PAGE");
        /**
         * Queries should refer to this column through the Property, since the column name keeps
         * the CURRENT_POSTION spelling used in createTable.
         */
        public final static Property CurrentPostion = new Property(19, int.class, "currentPostion", false, "CURRENT_POSTION");
        /**
         * A Java boolean kept in an INTEGER column as 0 or 1.
         */
        public final static Property IsPlaying = new Property(20, boolean.class, "isPlaying", false, "IS_PLAYING");
    }


    /**
     * Creates the DAO from a configuration alone, without a session.
     */
    public BookInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the owning DaoSession to the base class, which the other constructor does not.
     */
    public BookInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY is SQLite's alias for the rowid, so a row inserted with _id NULL
        // receives the next rowid automatically.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _ID
                "\"BID\" TEXT," + // 1: bid
                "\"BOOK_NAME\" TEXT," + // 2: book_name
                "\"AUTHOR\" TEXT," + // 3: author
                "\"CATEGORY\" TEXT," + // 4: category
                "\"THUMB\" TEXT," + // 5: thumb
                "\"DESCRIPTION\" TEXT," + // 6: description
                "\"IS_DONE\" TEXT," + // 7: is_done
                "\"WORDS\" TEXT," + // 8: words
                "\"POPS\" TEXT," + // 9: pops
                "\"LAST_CHAPTER\" TEXT," + // 10: last_chapter
                "\"LAST_CHAPTER_TIME\" TEXT," + // 11: last_chapter_time
                "\"OFFLINE\" TEXT," + // 12: offline
                "\"TITLE\" TEXT," + // 13: title
                "\"CHAPTER\" TEXT," + // 14: chapter
                "\"PARAGRAPH\" TEXT," + // 15: paragraph
                "\"TYPE\" TEXT," + // 16: type
                "\"DUR_CHAPTER\" INTEGER NOT NULL ," + // 17: durChapter
                "\"DUR_CHAPTER_PAGE\" INTEGER NOT NULL ," + // 18: durChapterPage
                "\"CURRENT_POSTION\" INTEGER NOT NULL ," + // 19: currentPostion
                "\"IS_PLAYING\" INTEGER NOT NULL );"); // 20: isPlaying
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so dropping a missing table is not an error; every stored book
        // row goes with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookInfo entity) {
        // Clears the statement first: every parameter then reads as NULL, so a null field skipped
        // below is written as NULL rather than a value bound for an earlier entity.
        stmt.clearBindings();
 
        // Bind indexes are one-based, so each is the Property ordinal plus one: _ID (ordinal 0)
        // goes to 1 and type (ordinal 16) to 17. A null _ID leaves parameter 1 NULL and SQLite
        // assigns the row id.
        Long _ID = entity.get_ID();
        if (_ID != null) {
            stmt.bindLong(1, _ID);
        }
 
        String bid = entity.getBid();
        if (bid != null) {
            stmt.bindString(2, bid);
        }
 
        String book_name = entity.getBook_name();
        if (book_name != null) {
            stmt.bindString(3, book_name);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(5, category);
        }
 
        String thumb = entity.getThumb();
        if (thumb != null) {
            stmt.bindString(6, thumb);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
 
        String is_done = entity.getIs_done();
        if (is_done != null) {
            stmt.bindString(8, is_done);
        }
 
        String words = entity.getWords();
        if (words != null) {
            stmt.bindString(9, words);
        }
 
        String pops = entity.getPops();
        if (pops != null) {
            stmt.bindString(10, pops);
        }
 
        String last_chapter = entity.getLast_chapter();
        if (last_chapter != null) {
            stmt.bindString(11, last_chapter);
        }
 
        String last_chapter_time = entity.getLast_chapter_time();
        if (last_chapter_time != null) {
            stmt.bindString(12, last_chapter_time);
        }
 
        String offline = entity.getOffline();
        if (offline != null) {
            stmt.bindString(13, offline);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(14, title);
        }
 
        String chapter = entity.getChapter();
        if (chapter != null) {
            stmt.bindString(15, chapter);
        }
 
        String paragraph = entity.getParagraph();
        if (paragraph != null) {
            stmt.bindString(16, paragraph);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(17, type);
        }
        // The four primitive fields are always bound, durChapter (ordinal 17) at 18 through
        // isPlaying (ordinal 20) at 21, so these columns never receive NULL.
        stmt.bindLong(18, entity.getDurChapter());
        stmt.bindLong(19, entity.getDurChapterPage());
        stmt.bindLong(20, entity.getCurrentPostion());
        // true is stored as 1 and false as 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(21, entity.getIsPlaying() ? 1L: 0L);
    }

    /**
     * Binds the same 21 parameters as the DatabaseStatement overload but on Android's own
     * SQLiteStatement; both bodies must keep the same indexes, so a column change has to be made
     * in each.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookInfo entity) {
        stmt.clearBindings();
 
        Long _ID = entity.get_ID();
        if (_ID != null) {
            stmt.bindLong(1, _ID);
        }
 
        String bid = entity.getBid();
        if (bid != null) {
            stmt.bindString(2, bid);
        }
 
        String book_name = entity.getBook_name();
        if (book_name != null) {
            stmt.bindString(3, book_name);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(5, category);
        }
 
        String thumb = entity.getThumb();
        if (thumb != null) {
            stmt.bindString(6, thumb);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
 
        String is_done = entity.getIs_done();
        if (is_done != null) {
            stmt.bindString(8, is_done);
        }
 
        String words = entity.getWords();
        if (words != null) {
            stmt.bindString(9, words);
        }
 
        String pops = entity.getPops();
        if (pops != null) {
            stmt.bindString(10, pops);
        }
 
        String last_chapter = entity.getLast_chapter();
        if (last_chapter != null) {
            stmt.bindString(11, last_chapter);
        }
 
        String last_chapter_time = entity.getLast_chapter_time();
        if (last_chapter_time != null) {
            stmt.bindString(12, last_chapter_time);
        }
 
        String offline = entity.getOffline();
        if (offline != null) {
            stmt.bindString(13, offline);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(14, title);
        }
 
        String chapter = entity.getChapter();
        if (chapter != null) {
            stmt.bindString(15, chapter);
        }
 
        String paragraph = entity.getParagraph();
        if (paragraph != null) {
            stmt.bindString(16, paragraph);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(17, type);
        }
        stmt.bindLong(18, entity.getDurChapter());
        stmt.bindLong(19, entity.getDurChapterPage());
        stmt.bindLong(20, entity.getCurrentPostion());
        stmt.bindLong(21, entity.getIsPlaying() ? 1L: 0L);
    }

    /**
     * Reads only the primary key: offset is the index of this entity's first column in the cursor
     * row, and a NULL there yields null rather than a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }    

    /**
     * Builds a new BookInfo from one row starting at column offset; with offset 0, bid comes from
     * column 1 and isPlaying from column 20.
     */
    @Override
    public BookInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order, so they must match the parameter order of the
        // 21-argument BookInfo constructor; each nullable column goes through isNull so a NULL _ID
        // becomes null.
        BookInfo entity = new BookInfo( //
            cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), // _ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // book_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // author
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // category
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // thumb
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // description
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // is_done
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // words
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // pops
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // last_chapter
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // last_chapter_time
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // offline
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // title
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // chapter
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // paragraph
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // type
            cursor.getInt(offset + 17), // durChapter
            cursor.getInt(offset + 18), // durChapterPage
            cursor.getInt(offset + 19), // currentPostion
            cursor.getShort(offset + 20) != 0 // isPlaying
        );
        return entity;
    }
     
    /**
     * Refreshes an existing BookInfo in place from the row, overwriting every field, _ID included,
     * with the same column mapping as the constructor-based overload.
     */
    @Override
    public void readEntity(Cursor cursor, BookInfo entity, int offset) {
        entity.set_ID(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setBid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBook_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCategory(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setThumb(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIs_done(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWords(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPops(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLast_chapter(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLast_chapter_time(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOffline(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTitle(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setChapter(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setParagraph(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // The int columns are read without an isNull check because createTable declares them NOT
        // NULL.
        entity.setDurChapter(cursor.getInt(offset + 17));
        entity.setDurChapterPage(cursor.getInt(offset + 18));
        entity.setCurrentPostion(cursor.getInt(offset + 19));
        entity.setIsPlaying(cursor.getShort(offset + 20) != 0);
     }
    
    /**
     * Receives the row id of the insert; writing it into _ID lets getKey and hasKey see the new
     * key, so later updates and deletes of this same object target its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(BookInfo entity, long rowId) {
        entity.set_ID(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key rather than an exception.
     */
    @Override
    public Long getKey(BookInfo entity) {
        if(entity != null) {
            return entity.get_ID();
        } else {
            return null;
        }
    }

    /**
     * True once _ID is non-null, whether set by the caller or by updateKeyAfterInsert; the entity
     * itself must not be null.
     */
    @Override
    public boolean hasKey(BookInfo entity) {
        return entity.get_ID() != null;
    }

    /**
     * Reports BookInfo as updateable to the base class.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
