// Stand-in for ActiveAndroid's Model: the base of the app's stored classes (row id kept outside Gson's reach).
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public abstract class Model {
    transient Long mId;

    public final Long save() {
        TableInfo info = TableInfo.of(getClass());
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        try {
            ContentValues values = info.toValues(this);
            if (mId != null && db.update(info.getTableName(), values, TableInfo.ID + " = ?", new String[]{mId.toString()}) > 0) {
                return mId;
            }
            mId = db.insertOrThrow(info.getTableName(), null, values);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return mId;
    }
}
