// Part of the ActiveAndroid stand-in: a Model class's table and String columns, created if missing on first use.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TableInfo {
    static final String ID = "Id";
    private static final Map<Class<?>, TableInfo> registered = new HashMap<Class<?>, TableInfo>();

    private final Class<? extends Model> type;
    private final String tableName;
    private final Map<String, Field> columns = new LinkedHashMap<String, Field>();

    private TableInfo(Class<? extends Model> type) {
        this.type = type;
        this.tableName = type.getAnnotation(Table.class).name();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    // Unlike ActiveAndroid, which also stores numbers, booleans, dates and other
                    // types, this stub accepts only String fields and throws on any other @Column.
                    if (field.getType() != String.class) {
                        throw new IllegalArgumentException("only String columns are supported: " + field);
                    }
                    field.setAccessible(true);
                    columns.put(column.name().length() > 0 ? column.name() : field.getName(), field);
                }
            }
        }
    }

    static synchronized void reset() {
        registered.clear();
    }

    public static TableInfo of(Class<? extends Model> type) {
        SQLiteDatabase db = ActiveAndroid.getDatabase(); // before this class's lock, as initialize takes them
        synchronized (TableInfo.class) {
            return of(type, db);
        }
    }

    private static TableInfo of(Class<? extends Model> type, SQLiteDatabase db) {
        TableInfo info = registered.get(type);
        if (info == null) {
            info = new TableInfo(type);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(info.tableName)
                    .append("\" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (String column : info.columns.keySet()) {
                sql.append(", \"").append(column).append("\" TEXT");
            }
            db.execSQL(sql.append(')').toString());
            registered.put(type, info);
        }
        return info;
    }

    public String getTableName() {
        return tableName;
    }

    ContentValues toValues(Model model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Field> column : columns.entrySet()) {
            values.put(column.getKey(), (String) column.getValue().get(model));
        }
        return values;
    }

    /** Makes a model from the cursor's current row. */
    @SuppressWarnings("unchecked")
    public <T extends Model> T load(Cursor cursor) {
        try {
            Constructor<? extends Model> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            Model model = ctor.newInstance();
            model.mId = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
            for (Map.Entry<String, Field> column : columns.entrySet()) {
                column.getValue().set(model, cursor.getString(cursor.getColumnIndexOrThrow(column.getKey())));
            }
            return (T) model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
