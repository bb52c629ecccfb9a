// Stand-in for ActiveAndroid: a small ORM over android.database.sqlite (tables are made when a Model is first used).
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ActiveAndroid {
    private static final String DB_NAME = "Application.db";
    private static SQLiteOpenHelper helper;

    private ActiveAndroid() {
    }

    /**
     * Unlike ActiveAndroid, which ignores a repeated initialize, this stub closes the old helper
     * and forgets every cached table on each call.
     */
    public static synchronized void initialize(Context context) {
        if (helper != null) {
            helper.close();
        }
        TableInfo.reset();
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(Context) was not called");
        }
        return helper.getWritableDatabase();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
