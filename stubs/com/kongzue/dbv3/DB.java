/*
 * Stand-in for the DBv3 storage library, which no registry serves: one SQLite database through
 * android.database, a table per name; each key set on a row becomes a TEXT column, added when
 * first used.
 */
package com.kongzue.dbv3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.kongzue.dbv3.data.DBData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DB {
    private static SQLiteDatabase database;
    private final String table;

    private DB(String table) {
        this.table = table;
    }

    public static void init(Context context, String name) {
        database = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
    }

    public static DB getTable(String name) {
        DB db = new DB(name);
        database.execSQL("CREATE TABLE IF NOT EXISTS \"" + name + "\" (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        return db;
    }

    /** All rows, in the order they were added. */
    public List<DBData> find() {
        List<DBData> rows = new ArrayList<>();
        try (Cursor cursor = database.query("\"" + table + "\"", null, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                DBData row = new DBData();
                for (int i = 0; i < cursor.getColumnCount(); i++)
                    if (!cursor.getColumnName(i).equals("_id")) row.set(cursor.getColumnName(i), cursor.getString(i));
                row.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                rows.add(row);
            }
        }
        return rows;
    }

    public boolean add(DBData data) {
        data.id = database.insert("\"" + table + "\"", null, values(data));
        return data.id != -1;
    }

    /** Writes the row back under the id it was read with. */
    public boolean update(DBData data) {
        return database.update("\"" + table + "\"", values(data), "_id=?", new String[]{String.valueOf(data.id)}) == 1;
    }

    private ContentValues values(DBData data) {
        Set<String> columns = new HashSet<>();
        try (Cursor cursor = database.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            while (cursor.moveToNext()) columns.add(cursor.getString(1));
        }
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Object> entry : data.entries()) {
            if (columns.add(entry.getKey()))
                database.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + entry.getKey() + "\" TEXT");
            values.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        return values;
    }
}
