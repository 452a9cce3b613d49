/*
 * Keeps one writable SQLite database for the whole process, opened lazily through DatabaseHelper
 * with the application context. The DAOs get the connection through getDatabase.
 */
package com.elradex.happy.logic.database;

import android.database.sqlite.SQLiteDatabase;

import com.elradex.happy.ProjectApplication;

public final class DatabaseManager {

	private DatabaseHelper helper = null;
	private SQLiteDatabase db = null;

	public static DatabaseManager instance = null;

	private DatabaseManager() {

	}

	/**
	 * Synchronized so that concurrent first calls create a single instance.
	 */
	public static synchronized DatabaseManager getInstance() {
		if (instance == null) {
			instance = new DatabaseManager();
		}
		return instance;
	}

	public final SQLiteDatabase getDatabase() {
		if (db != null) {
			return db;
		}
		open();
		return db;
	}

	/**
	 * Drops the helper reference, and open() builds a new one.
	 */
	public final void close() {
		if (db != null) {
			db.close();
		}

		if (helper != null) {
			helper = null;
		}
	}

	public final void open() {
		helper = new DatabaseHelper(this,
				ProjectApplication.getInstance());
		db = helper.getWritableDatabase();
	}

}
