/*
 * Owns the notification database. onCreate makes the my_notification table with an autoincrement
 * id, title and msg; the listener service inserts rows; queryNotifications reads them back newest
 * first.
 */
package com.zaltenia.zaltenia.components;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.zaltenia.zaltenia.utils.Logger;

public class NotificationDatabaseHelper extends SQLiteOpenHelper{

    private String createTableSql = "create table my_notification ( _id integer primary key autoincrement, title text, msg text);";


    public NotificationDatabaseHelper(Context context) {
        super(context, "notification", null, 1);

    }

    /**
     * Ordering by _id descending puts the latest insert first; the caller owns the returned cursor
     * and must close it.
     */
    public Cursor queryNotifications() {
        Logger.debug("DatabaseHelper", "query");
        SQLiteDatabase db = getReadableDatabase();
        String[] columns = {BaseColumns._ID,
                "msg","title"
         };

        Cursor cursor = db.query("my_notification",
                columns,
                        null, null,
                null, null, BaseColumns._ID + " DESC ");
        return cursor;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.debug("DatabaseHelper", "create tale");
        db.execSQL(createTableSql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.debug("DatabaseHelper", "update");
        // delete the original table if we upgrade
        db.execSQL("drop table my_notification");
        // Any version bump discards every stored notification, and the table is recreated empty.
        onCreate(db);

    }
}
