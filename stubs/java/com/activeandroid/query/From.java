// Stand-in for ActiveAndroid's From: the table and WHERE clauses (ANDed, values bound as parameters) of a query.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause) {
        return where(clause, new Object[0]);
    }

    public From where(String clause, Object... values) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        for (Object value : values) {
            args.add(value == null ? null : value.toString());
        }
        return this;
    }

    /** Runs the query: the matching rows for a Select; for a Delete, removes them and returns an empty list. */
    public <T extends Model> List<T> execute() {
        return run(null);
    }

    public <T extends Model> T executeSingle() {
        List<T> rows = run("1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    private <T extends Model> List<T> run(String limit) {
        TableInfo info = TableInfo.of(type);
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        String selection = where.length() > 0 ? where.toString() : null;
        String[] selectionArgs = args.toArray(new String[args.size()]);
        List<T> rows = new ArrayList<T>();
        // Unlike ActiveAndroid, whose execute gives null for a Delete and sends a change
        // notification, this stub returns the empty list and notifies nothing.
        if (delete) {
            db.delete(info.getTableName(), selection, selectionArgs);
            return rows;
        }
        Cursor cursor = db.query(info.getTableName(), null, selection, selectionArgs, null, null, null, limit);
        try {
            while (cursor.moveToNext()) {
                rows.add(info.<T>load(cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }
}
