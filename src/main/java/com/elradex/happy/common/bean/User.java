/*
 * Serializable record of one user in a focus relation: id, focusid, userid, nickname, image, type
 * and focus time. It is a plain bean with no logic.
 */
package com.elradex.happy.common.bean;

import java.io.Serializable;

public class User implements Serializable {

	private static final long serialVersionUID = -524502429737898215L;
	/**
	 * The focus time is a raw string with no format enforced.
	 */
	private String focusTime;
	/**
	 * focusid, id and userid are three separate int ids; none is derived from another here.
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

	public void setFocusTime(String focusTime) {
		this.focusTime = focusTime;
	}

	public void setFocusid(int focusid) {
		this.focusid = focusid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}
}
