/*
 * Serializable entry pairing a user's id, nickname and image with a long play count and a focus
 * flag. It is a plain bean with no logic.
 */
package com.elradex.happy.common.bean;

import java.io.Serializable;

public class VoicePlayNum implements Serializable {

	private static final long serialVersionUID = 6867569187297623415L;
	private long id;
	/**
	 * The focus state is a string, not a boolean; no values are checked here.
	 */
	private String isFocus;
	private String nickname;
	/**
	 * The play count is a long, unlike Numbers, which keeps its play count as an int.
	 */
	private long playNum;
	private String userImg;
	private long userid;

	public long getId() {
		return id;
	}

	public String getIsFocus() {
		return isFocus;
	}

	public String getNickname() {
		return nickname;
	}

	public long getPlayNum() {
		return playNum;
	}

	public String getUserImg() {
		return userImg;
	}

	public long getUserid() {
		return userid;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIsFocus(String isFocus) {
		this.isFocus = isFocus;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPlayNum(long playNum) {
		this.playNum = playNum;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}
}
