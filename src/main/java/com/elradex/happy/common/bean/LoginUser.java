/*
 * Serializable profile of the logged-in user: id, nickname, gender, open id, cover image, login
 * type, login and register dates, and collcation, fan and focus counts. It is a plain getter and
 * setter bean with no validation or logic.
 */
package com.elradex.happy.common.bean;

import java.io.Serializable;

public class LoginUser implements Serializable {

	/**
	 * Changing this value breaks deserializing instances written with the old one.
	 */
	private static final long serialVersionUID = 51639706447924444L;
	/**
	 * The three counts are kept as strings, not numbers, so parse them before doing any
	 * arithmetic.
	 */
	private String collcationNum;
	private String coverImgUrl;
	private String fansNum;
	private String focusNum;
	private String gender;
	/**
	 * Numeric id; an unset id reads as 0.
	 */
	private int id;
	/**
	 * Dates are raw strings; no format is checked here.
	 */
	private String loginDate;
	/**
	 * No meanings for the login type values are defined in this class.
	 */
	private int loginType;
	private String nickname;
	private String openId;
	private String registerDate;

	public String getCollcationNum() {
		return collcationNum;
	}

	public String getCoverImgUrl() {
		return coverImgUrl;
	}

	public String getFansNum() {
		return fansNum;
	}

	public String getFocusNum() {
		return focusNum;
	}

	public String getGender() {
		return gender;
	}

	public int getId() {
		return id;
	}

	public String getLoginDate() {
		return loginDate;
	}

	public int getLoginType() {
		return loginType;
	}

	public String getNickname() {
		return nickname;
	}

	public String getOpenId() {
		return openId;
	}

	public String getRegisterDate() {
		return registerDate;
	}

	public void setCollcationNum(String collcationNum) {
		this.collcationNum = collcationNum;
	}

	public void setCoverImgUrl(String coverImgUrl) {
		this.coverImgUrl = coverImgUrl;
	}

	public void setFansNum(String fansNum) {
		this.fansNum = fansNum;
	}

	public void setFocusNum(String focusNum) {
		this.focusNum = focusNum;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLoginDate(String loginDate) {
		this.loginDate = loginDate;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setRegisterDate(String registerDate) {
		this.registerDate = registerDate;
	}
}
