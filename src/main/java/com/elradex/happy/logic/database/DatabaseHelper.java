/*
 * Creates the app's login_user and statistics tables the first time the database file is opened.
 * DatabaseManager builds this helper with the application context and calls getWritableDatabase on
 * it.
 */
package com.elradex.happy.logic.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/*
 * 创建数据库，保存
 * */
public final class DatabaseHelper extends SQLiteOpenHelper {

	final DatabaseManager manager;

	private static final String name = "Happy.db";// 数据库名称
	private static final int version = 1; // 数据库版本

	public DatabaseHelper(DatabaseManager manager, Context context) {
		super(context, name, null, version);
		// 必须通过super调用父类的构造函数

		this.manager = manager;

	}

	@Override
	public final void onCreate(SQLiteDatabase db) {

		db.beginTransaction();

		try {

			// _id is the autoincrement row key, so LoginUserDao reads user fields from column
			// index 1 onward.
			String sql = "CREATE TABLE login_user(_id INTEGER PRIMARY KEY AUTOINCREMENT "
					+ ",id INTEGER "
					+ ",loginType INTEGER "
					+ ",openId TEXT "
					+ ",nickname TEXT "
					+ ",coverImgUrl TEXT "
					+ ",gender TEXT "
					+ ",loginDate TEXT "
					+ ",registerDate TEXT "
					+ ",fansNum TEXT "
					+ ",focusNum TEXT " + ")";
			db.execSQL(sql);

			sql = "CREATE TABLE statistics(_id INTEGER PRIMARY KEY AUTOINCREMENT "
					+ ",voiceId INTEGER "
					+ ",type INTEGER "
					+ ")";
			db.execSQL(sql);


		} catch (Exception e) {
			e.printStackTrace();
		}

		// This runs even when a statement failed and was caught, so any statements that already
		// ran are committed.
		db.setTransactionSuccessful();
		db.endTransaction();

	}

	/**
	 * The body is empty, and with version fixed at 1 there is nothing to migrate.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db,
			int oldVersion, int newVersion) {

	}

}
