/*
 * Records events in the statistics table as (type, voiceId) rows and counts the rows that match a
 * pair. Both methods are synchronized on the DAO and use the shared database.
 */
package com.elradex.happy.logic.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elradex.happy.common.bean.Statistics;
import com.elradex.happy.logic.AppManager;

public final class StatisticsDao extends BaseDao {

	private DatabaseManager mDbManager = null;
	private AppManager host;

	public StatisticsDao(AppManager host) {
		this.host = host;
		mDbManager = DatabaseManager.getInstance();
	}
	
	public final synchronized void saveStatistics(Statistics statistics) {
		// Null input is skipped. Duplicates are allowed, because each call adds a row that
		// countStatistics will count.
		if (statistics != null) {
			try {
				SQLiteDatabase db = mDbManager.getDatabase();
				ContentValues values = new ContentValues();
				values.put("type", statistics.getType());
				values.put("voiceId", statistics.getVoiceId());
				db.insert("statistics", null, values);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public final synchronized int countStatistics(int type,int voiceId) {
		Cursor c = null;
		int result = 0;
		// Both ints are concatenated into the SQL: type 2 and voiceId 15 give "where type = 2 and
		// voiceId = 15".
		StringBuffer sql = new StringBuffer().append(" select count(*) ")
				.append(" from ").append("statistics").append(" where ")
				.append("type = "+type+" and voiceId = "+voiceId);
		SQLiteDatabase db = mDbManager.getDatabase();
		try {
			 
			c = db.rawQuery(sql.toString(), null);
			if (c != null && c.moveToFirst()) {
				System.out.println("result+================");
				result = c.getInt(0);
				System.out.println("result+================"+result);
			} 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if (c != null) {
				c.close();
			}
		}
		// The result stays 0 when the query throws or returns no row.
		return result;
	}
}
