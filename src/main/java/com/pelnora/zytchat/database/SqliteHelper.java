/*
 * Defines the local SQLite schema of ten tables, one for user info and nine for kinds of messages,
 * and manages it through SQLiteOpenHelper. onCreate builds every table, and onUpgrade drops all of
 * them and builds them again, so any version increase discards stored rows. Each table has a TEXT
 * primary key and only TEXT columns. Extra helpers empty the user table and rename columns by
 * joining names into ALTER TABLE statements.
 */
package com.pelnora.zytchat.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteHelper extends SQLiteOpenHelper {

	// 用户信息表
	public static final String TB_NAME = "userinfo";
	// 系统信息表
	public static final String TB_NAME1 = "systemmsg";
	
	public static final String TB_NAME_RECECLASSNOTIFY = "receclassnotify";
	
	public static final String TB_NAME_CLASSNOTIFY = "classnotifymsg";

    public static final String TB_NAME_GARDENNOTIFY = "gardennotice";
    
    //活动通知消息表
    public static final String TB_NAME_EVENTNOTICE = "eventnotice";
    
    //意见反馈消息表
    public static final String TB_NAME_FEEDBACK = "feedbackmsg";
    
    public static final String TB_NAME_PARKNOTICE = "parknotice";
    
	//学生生日提示表
	public static final String TB_NAME_STUDENTBIRSDAYHINTNOTIFY = "studentbirsdayhintnotify";
	
	//家长请求通知表
	public static final String TB_NAME_PARENTREQUESTNOTIFY = "parentrequestnotifymsg";
	
	// create table 用户信息表
	private static final String USERINFO_TABLE_CREATE =
			"CREATE TABLE IF NOT EXISTS "+TB_NAME+" (phone TEXT PRIMARY KEY, ssionid TEXT, username TEXT, password TEXT, name " +
			"TEXT, sex TEXT, logourl TEXT, role TEXT, gartenid TEXT, address TEXT, created TEXT); ";

	/**
	 * Each CREATE uses IF NOT EXISTS, so running onCreate over tables that already exist leaves
	 * them and their rows in place.
	 */
	private static final String SYSTEME_MSG_TABLE_CREATE =
			"CREATE TABLE IF NOT EXISTS "+TB_NAME1+" (_id TEXT PRIMARY KEY, title TEXT, content " +
					"TEXT, type TEXT, status TEXT, created TEXT); ";

	private static final String FEEDBACK_MSG_TABLE_CREATE =
			"CREATE TABLE IF NOT EXISTS "+TB_NAME_FEEDBACK+" (_noticeid TEXT PRIMARY KEY, content TEXT, title TEXT, " +
					"status TEXT, created TEXT); ";
	private static final String PARKNOTICE_MSG_TABLE_CREATE =
			"CREATE TABLE IF NOT EXISTS "+TB_NAME_PARKNOTICE+" (_noticeid TEXT PRIMARY KEY, content TEXT, title TEXT, " +
					"status TEXT, created TEXT); ";

	/**
	 * Unlike the other notice tables, this one is keyed on _eventid and adds a pushtime column.
	 */
	private static final String EVENTNOTICE_MSG_TABLE_CREATE =
			"CREATE TABLE IF NOT EXISTS "+TB_NAME_EVENTNOTICE+" (_eventid TEXT PRIMARY KEY, pushtime TEXT, content TEXT, title TEXT, "
					+ "status TEXT, created TEXT); ";
	
	/**
	 * Adds approved and release_state columns on top of the common notice layout.
	 */
	private static final String CLASSNOTIFY_MSG_TABLE_CREATE =
			"CREATE TABLE IF NOT EXISTS "+TB_NAME_CLASSNOTIFY+" (_noticeid TEXT PRIMARY KEY, title TEXT, content TEXT, "
					+ "status TEXT, approved TEXT, release_state TEXT, created TEXT); ";

	private static final String RECECLASSNOTIFY_MSG_TABLE_CREATE =
			"CREATE TABLE IF NOT EXISTS "+TB_NAME_RECECLASSNOTIFY+" (_noticeid TEXT PRIMARY KEY, content TEXT, title TEXT, " +
					"status TEXT, created TEXT); ";
	
	/**
	 * Uses noticetitle and noticecontent instead of title and content, plus a type column, so
	 * queries on this table need those names.
	 */
	private static final String GARDENNOTICE_MSG_TABLE_CREATE =
			"CREATE TABLE IF NOT EXISTS "+TB_NAME_GARDENNOTIFY+" (_noticeid TEXT PRIMARY KEY, noticetitle TEXT, noticecontent TEXT, "
									+ "status TEXT, type TEXT, created TEXT); ";
	private static final String PARENTREQUESTNOTIFY_MSG_TABLE_CREATE =
			"CREATE TABLE IF NOT EXISTS "+TB_NAME_PARENTREQUESTNOTIFY+" (_noticeid TEXT PRIMARY KEY, title TEXT, content TEXT, "
					+ "status TEXT, created TEXT); ";
	private static final String STUDENTBIRSDAYHINTNOTIFY_MSG_TABLE_CREATE =
			"CREATE TABLE IF NOT EXISTS "+TB_NAME_STUDENTBIRSDAYHINTNOTIFY+" (_noticeid TEXT PRIMARY KEY, title TEXT, content TEXT, "
					+ "status TEXT, created TEXT); ";
	
	/**
	 * Both prefixes end with a space, and a table name is appended directly after it.
	 */
	private static final String DELETE_TABLE = "DROP TABLE IF EXISTS ";
	private static final String CLEAR_TABLE = "DELETE FROM ";

	/**
	 * The version given here is compared with the stored one, and that comparison decides whether
	 * SQLiteOpenHelper calls onUpgrade.
	 */
	public SqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Creation order does not matter, since no table references another.
		db.execSQL(USERINFO_TABLE_CREATE);
		db.execSQL(SYSTEME_MSG_TABLE_CREATE);
		db.execSQL(FEEDBACK_MSG_TABLE_CREATE);
		db.execSQL(PARKNOTICE_MSG_TABLE_CREATE);
		db.execSQL(EVENTNOTICE_MSG_TABLE_CREATE);
		db.execSQL(CLASSNOTIFY_MSG_TABLE_CREATE);
		db.execSQL(RECECLASSNOTIFY_MSG_TABLE_CREATE);
		db.execSQL(GARDENNOTICE_MSG_TABLE_CREATE);
		db.execSQL(PARENTREQUESTNOTIFY_MSG_TABLE_CREATE);
		db.execSQL(STUDENTBIRSDAYHINTNOTIFY_MSG_TABLE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVision, int newVision) {
		// The tables are dropped before onCreate so they are rebuilt with the current layouts. All
		// rows are lost, including the user row. SQLiteOpenHelper calls this only when the
		// requested version is higher than the stored one.
		db.execSQL(DELETE_TABLE + TB_NAME);
		db.execSQL(DELETE_TABLE + TB_NAME1);
		db.execSQL(DELETE_TABLE + TB_NAME_FEEDBACK);
		db.execSQL(DELETE_TABLE + TB_NAME_PARKNOTICE);
		db.execSQL(DELETE_TABLE + TB_NAME_EVENTNOTICE);
		db.execSQL(DELETE_TABLE + TB_NAME_CLASSNOTIFY);
		db.execSQL(DELETE_TABLE + TB_NAME_RECECLASSNOTIFY);
		db.execSQL(DELETE_TABLE + TB_NAME_GARDENNOTIFY);
		db.execSQL(DELETE_TABLE + TB_NAME_PARENTREQUESTNOTIFY);
		db.execSQL(DELETE_TABLE + TB_NAME_STUDENTBIRSDAYHINTNOTIFY);
		onCreate(db);
	}
	
	/**
	 * 清空用户信息表中的所有数据
	 */
	public void clearDbUserInfoTable(SQLiteDatabase db) {
		// Removes every row but keeps the table and its columns, unlike the drop in onUpgrade.
		db.execSQL(CLEAR_TABLE + TB_NAME);
	}
	
	/**
	 * 修改userinfo数据表内的列名（SQLite不能修改列类型，typeColumnName不使用）
	 * 传入参数:原列名oldColumnName,新列名newColumnName,列类型typeColumnName
	 * 执行失败时只打印异常
	 */
	public void updateColumn(SQLiteDatabase db, String oldColumnName, 
									String newColumnName, String typeColumnName){
		// The table is fixed to userinfo. The column names are joined into the statement
		// as given, so each must be a single valid SQL word.
		try {
			db.execSQL("ALTER TABLE userinfo RENAME COLUMN " + oldColumnName + " TO " +
					newColumnName);
	   } catch (Exception e) {
		   // Callers get no return value and no exception, so they cannot tell whether the rename
		   // took effect.
		   e.printStackTrace();
	   }
	 }

	/**
	 * 修改指定数据表内的列名（SQLite不能修改列类型，typeColumnName不使用）
	 * 传入参数:表名tablename,原列名oldColumnName,新列名newColumnName,列类型typeColumnName
	 * 执行失败时只打印异常
	 */
	public void updateColumn(SQLiteDatabase db,String  tablename,String oldColumnName,
				String newColumnName, String typeColumnName){
		try {
			// The table name is also joined in unquoted, so it too must be a single valid SQL
			// word.
			db.execSQL("ALTER TABLE " + tablename +" RENAME COLUMN " + oldColumnName + " TO " +
					newColumnName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
