/*
 * Serializable voice post with its counts, publisher, file path, length and image. It also carries
 * a subId that ensureSubId derives from the id through IdGenerator, the same generator that
 * download records use for their subIds.
 */
package com.elradex.happy.common.bean;

import com.elradex.happy.common.util.IdGenerator;

import java.io.Serializable;

public class UserVoice implements Serializable {

	private static final long serialVersionUID = -6042906726834063737L;
	/**
	 * Comment, like, play and share counts are strings, not numbers.
	 */
	private String commnetnum;
	private int id;
	private String likenum;
	private String playNum;
	private String publishtime;
	private String publishuserid;
	private String sharenum;
	/**
	 * Filled only by ensureSubId or setSubId; it stays 0 until one of them runs.
	 */
	private long subId;
	private String userImgUrl;
	private String voicefilepath;
	/**
	 * The length is a string; no unit is defined here.
	 */
	private String voicelength;

	/**
	 * Reads id, so call setId first; otherwise the subId is generated from id 0. The second
	 * argument is a fixed string, so voices with the same id always get the same subId.
	 */
	public void ensureSubId() {
		subId = IdGenerator.generateId(id, "hasdfa");
	}

	public String getCommnetnum() {
		return commnetnum;
	}

	public int getId() {
		return id;
	}

	public String getLikenum() {
		return likenum;
	}

	public String getPlayNum() {
		return playNum;
	}

	public String getPublishtime() {
		return publishtime;
	}

	public String getPublishuserid() {
		return publishuserid;
	}

	public String getSharenum() {
		return sharenum;
	}

	public long getSubId() {
		return subId;
	}

	public String getUserImgUrl() {
		return userImgUrl;
	}

	public String getVoicefilepath() {
		return voicefilepath;
	}

	public String getVoicelength() {
		return voicelength;
	}

	public void setCommnetnum(String commnetnum) {
		this.commnetnum = commnetnum;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLikenum(String likenum) {
		this.likenum = likenum;
	}

	public void setPlayNum(String playNum) {
		this.playNum = playNum;
	}

	public void setPublishtime(String publishtime) {
		this.publishtime = publishtime;
	}

	public void setPublishuserid(String publishuserid) {
		this.publishuserid = publishuserid;
	}

	public void setSharenum(String sharenum) {
		this.sharenum = sharenum;
	}

	public void setSubId(long subId) {
		this.subId = subId;
	}

	public void setUserImgUrl(String userImgUrl) {
		this.userImgUrl = userImgUrl;
	}

	public void setVoicefilepath(String voicefilepath) {
		this.voicefilepath = voicefilepath;
	}

	public void setVoicelength(String voicelength) {
		this.voicelength = voicelength;
	}
}
