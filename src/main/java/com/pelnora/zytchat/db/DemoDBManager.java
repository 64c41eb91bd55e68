/*
 * Keeps one SQLiteOpenHelper for the chat database of whoever is the current user, and the DAOs
 * get their connection from it. getDb creates the helper lazily and fixes the file name from
 * DemoHelper's current user at that moment. closeDB drops the helper, so the next getDb opens the
 * file of the user who is current then. If the user switches without closeDB, getDb keeps
 * returning the earlier user's database.
 */
package com.pelnora.zytchat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelnora.zytchat.DemoHelper;

/**
 * 聊天本地库, 每个聊天用户一个: <用户名>_demo.db. 切换登录用户前 closeDB(), 下次使用时打开新用户的库.
 */
public class DemoDBManager {

    /**
     * Table and column names shared with InviteMessgeDao through package access.
     */
    static final String TABLE_INVITE_MSG = "new_friends_msgs";
    static final String COLUMN_ID = "id";
    static final String COLUMN_FROM = "username";
    static final String COLUMN_REASON = "reason";
    static final String COLUMN_STATUS = "status";
    static final String COLUMN_TIME = "time";

    /**
     * Lazily built singleton; getInstance is synchronized, so two threads cannot create two
     * managers.
     */
    private static DemoDBManager dbMgr = null;

    /**
     * Null before the first getDb and after closeDB; once built, it stays tied to one user's file.
     */
    private DbOpenHelper dbHelper;

    public synchronized static DemoDBManager getInstance() {
        if (dbMgr == null) {
            dbMgr = new DemoDBManager();
        }
        return dbMgr;
    }

    /**
     * Synchronized with closeDB, so a close cannot run while the helper is being created.
     */
    synchronized SQLiteDatabase getDb(Context context) {
        if (dbHelper == null) {
            // The application context keeps the long-lived helper from holding on to the caller's
            // Activity.
            dbHelper = new DbOpenHelper(context.getApplicationContext(),
                    DemoHelper.getInstance().getCurrentUsernName() + "_demo.db");
        }
        // Opens or creates the file on first use, and runs onCreate when the file is new.
        return dbHelper.getWritableDatabase();
    }

    public synchronized void closeDB() {
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {

        DbOpenHelper(Context context, String name) {
            // Version 1 with no cursor factory; the database version is taken from this number.
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // AUTOINCREMENT keeps ids of deleted rows from being reused; status holds the enum
            // ordinal and time a long.
            db.execSQL("CREATE TABLE " + TABLE_INVITE_MSG + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_FROM + " TEXT, " + COLUMN_REASON + " TEXT, " + COLUMN_STATUS + " INTEGER, "
                    + COLUMN_TIME + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
