package com.elradex.happy.common.bean;

import java.io.Serializable;

/**
 * Keep serialVersionUID as it is so that stored instances still deserialize.
 */
public class User implements Serializable {

	private static final long serialVersionUID = -524502429737898215L;
	/**
	 * The time is kept as raw text.
	 */
	private String focusTime;
	/**
	 * The three int ids default to 0 when never set. Check for that before using them as keys.
	 */
	private int focusid;
	private int id;
	private String nickname;
	private int type;
	private String userImg;
	private int userid;

	public String getFocusTime() {
		return focusTime;
	}

	public int getFocusid() {
		return focusid;
	}

	public int getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public int getType() {
		return type;
	}

	public String getUserImg() {
		return userImg;
	}

	public int getUserid() {
		return userid;
	}

	public void setFocusTime(String paramString) {
		focusTime = paramString;
	}

	public void setFocusid(int paramInt) {
		focusid = paramInt;
	}

	public void setId(int paramInt) {
		id = paramInt;
	}

	public void setNickname(String paramString) {
		nickname = paramString;
	}

	public void setType(int paramInt) {
		type = paramInt;
	}

	public void setUserImg(String paramString) {
		userImg = paramString;
	}

	public void setUserid(int paramInt) {
		userid = paramInt;
	}
}
