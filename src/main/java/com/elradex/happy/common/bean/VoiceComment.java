/*
 * Serializable comment on a voice: the commenter's id, nickname and image, the content, the time,
 * the voice id and an fcommentuserid. It is a plain bean with no logic.
 */
package com.elradex.happy.common.bean;

import java.io.Serializable;

public class VoiceComment implements Serializable {

	/**
	 * Must stay fixed to keep reading stored serialized comments.
	 */
	private static final long serialVersionUID = 6593224533965429964L;
	private String commenttime;
	/**
	 * commentuserid is a long, while fcommentuserid below is a string, so the two are not directly
	 * comparable.
	 */
	private long commentuserid;
	private String content;
	private String fcommentuserid;
	private long id;
	private String nickname;
	private String userImg;
	/**
	 * Id of the voice this comment belongs to.
	 */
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

	public void setCommenttime(String commenttime) {
		this.commenttime = commenttime;
	}

	public void setCommentuserid(long commentuserid) {
		this.commentuserid = commentuserid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFcommentuserid(String fcommentuserid) {
		this.fcommentuserid = fcommentuserid;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public void setVoiceid(long voiceid) {
		this.voiceid = voiceid;
	}
}
