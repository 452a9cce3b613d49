/*
 * Stores the logged-in user in login_user: each save empties the table and then inserts one row,
 * and a read maps the first row back to a LoginUser by column position. Writes are synchronized on
 * the DAO, but the read is not.
 */
package com.elradex.happy.logic.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elradex.happy.common.bean.LoginUser;
import com.elradex.happy.logic.AppManager;

public final class LoginUserDao extends BaseDao {

	private DatabaseManager mDbManager = null;
	private AppManager host;

	public LoginUserDao(AppManager host) {
		this.host = host;
		mDbManager = DatabaseManager.getInstance();
	}

	/**
	 * A null user is ignored, and the table is not cleared in that case.
	 */
	public final synchronized void saveLoginUser(LoginUser loginUser) {
		if (loginUser != null) {
			try {
				// clear() locks the same object, and Java locks are reentrant, so this nested call
				// does not block.
				clear();
				SQLiteDatabase db = mDbManager.getDatabase();
				ContentValues values = new ContentValues();
				values.put("id", loginUser.getId());
				values.put("loginType", loginUser.getLoginType());
				values.put("openId", loginUser.getOpenId());
				values.put("nickname", loginUser.getNickname());
				values.put("coverImgUrl", loginUser.getCoverImgUrl());
				values.put("gender", loginUser.getGender());
				values.put("loginDate", loginUser.getLoginDate());
				values.put("registerDate", loginUser.getRegisterDate());
				values.put("fansNum", loginUser.getFansNum());
				values.put("focusNum", loginUser.getFocusNum());
				db.insert("login_user", null, values);
			} catch (Exception e) {
				// A failure here is only printed, and the caller gets no signal that the user was
				// not stored.
				e.printStackTrace();
			}
		}
	}

	public final synchronized void clear() {
		try {
			SQLiteDatabase db = mDbManager.getDatabase();
			String sql = "DELETE FROM login_user";
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final LoginUser getLoginUser() {
		Cursor c = null;
		LoginUser loginUser = null;
		StringBuffer sql = new StringBuffer().append(" select * from ")
				.append("login_user");
		SQLiteDatabase db = mDbManager.getDatabase();
		try {
			c = db.rawQuery(sql.toString(), null);
			// Only the first row is read, and an empty table leaves loginUser null.
			if (c != null && c.moveToFirst()) {
				loginUser = new LoginUser();
				// The indexes follow the CREATE TABLE order in DatabaseHelper: 0 is _id, 1 is id,
				// and so on up to 10 for focusNum.
				loginUser.setId(c.getInt(1));
				loginUser.setLoginType(c.getInt(2));
				loginUser.setOpenId(c.getString(3));
				loginUser.setNickname(c.getString(4));
				loginUser.setCoverImgUrl(c.getString(5));
				loginUser.setGender(c.getString(6));
				loginUser.setLoginDate(c.getString(7));
				loginUser.setRegisterDate(c.getString(8));
				loginUser.setFansNum(c.getString(9));
				loginUser.setFocusNum(c.getString(10));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if (c != null) {
				c.close();
			}
		}
		return loginUser;
	}
}
