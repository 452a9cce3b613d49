package com.elradex.happy.common.bean;

import java.io.Serializable;

/**
 * Keep serialVersionUID as it is so that stored instances still deserialize.
 */
public class VoiceComment implements Serializable {

	private static final long serialVersionUID = 6593224533965429964L;
	/**
	 * The time is kept as raw text.
	 */
	private String commenttime;
	/**
	 * commentuserid is a long but fcommentuserid is a String, so compare them by converting first.
	 */
	private long commentuserid;
	private String content;
	private String fcommentuserid;
	private long id;
	private String nickname;
	private String userImg;
	private long voiceid;

	public String getCommenttime() {
		return commenttime;
	}

	public long getCommentuserid() {
		return commentuserid;
	}

	public String getContent() {
		return content;
	}

	public String getFcommentuserid() {
		return fcommentuserid;
	}

	public long getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getUserImg() {
		return userImg;
	}

	public long getVoiceid() {
		return voiceid;
	}

	public void setCommenttime(String paramString) {
		commenttime = paramString;
	}

	public void setCommentuserid(long paramLong) {
		commentuserid = paramLong;
	}

	public void setContent(String paramString) {
		content = paramString;
	}

	public void setFcommentuserid(String paramString) {
		fcommentuserid = paramString;
	}

	public void setId(long paramLong) {
		id = paramLong;
	}

	public void setNickname(String paramString) {
		nickname = paramString;
	}

	public void setUserImg(String paramString) {
		userImg = paramString;
	}

	public void setVoiceid(long paramLong) {
		voiceid = paramLong;
	}
}
