// Replacement for GreenDaoUpgradeHelper's MigrationHelper (yuweiguocn): keeps the rows of the given tables through a greenDAO schema upgrade.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Only the listener form of migrate is here; the library also has overloads without a listener
 * that recreate the tables by reflection.
 */
public final class MigrationHelper {

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    /**
     * Copies the tables of daoClasses out, drops and recreates all tables through the listener,
     * then copies back the columns the old and the new table have in common
     * (a new NOT NULL column gets 0 or '').
     */
    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
            boolean exists = cursor.getCount() > 0;
            cursor.close();
            if (!exists) {
                continue;
            }
            db.execSQL("DROP TABLE IF EXISTS \"" + table + "_TEMP\"");
            db.execSQL("CREATE TEMPORARY TABLE \"" + table + "_TEMP\" AS SELECT * FROM \"" + table + "\"");
            tables.add(table);
        }
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (String table : tables) {
            List<String> oldColumns = new ArrayList<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "_TEMP\")", null);
            while (cursor.moveToNext()) {
                oldColumns.add(cursor.getString(1));
            }
            cursor.close();
            List<String> columns = new ArrayList<>();
            List<String> values = new ArrayList<>();
            cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
            while (cursor.moveToNext()) {
                String name = cursor.getString(1);
                if (oldColumns.contains(name)) {
                    columns.add("\"" + name + "\"");
                    values.add("\"" + name + "\"");
                } else if (cursor.getInt(3) != 0) {
                    columns.add("\"" + name + "\"");
                    values.add("TEXT".equalsIgnoreCase(cursor.getString(2)) ? "''" : "0");
                }
            }
            cursor.close();
            if (!columns.isEmpty()) {
                db.execSQL("INSERT INTO \"" + table + "\" (" + TextUtils.join(",", columns) + ") SELECT "
                        + TextUtils.join(",", values) + " FROM \"" + table + "_TEMP\"");
            }
            db.execSQL("DROP TABLE \"" + table + "_TEMP\"");
        }
    }
}
