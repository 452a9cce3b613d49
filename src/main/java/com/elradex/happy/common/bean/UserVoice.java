package com.elradex.happy.common.bean;

import com.elradex.happy.common.util.IdGenerator;

import java.io.Serializable;

/**
 * Keep serialVersionUID as it is so that stored instances still deserialize.
 */
public class UserVoice implements Serializable {

	private static final long serialVersionUID = -6042906726834063737L;
	/**
	 * The counts and length are Strings, so arithmetic needs parsing that copes with null or text
	 * values.
	 */
	private String commnetnum;
	private int id;
	private String likenum;
	private String playNum;
	private String publishtime;
	private String publishuserid;
	private String sharenum;
	private long subId;
	private String userImgUrl;
	private String voicefilepath;
	private String voicelength;

	/**
	 * subId depends on id and a fixed second argument, so call this after setId. Calling it
	 * earlier derives subId from id 0.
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

	public void setCommnetnum(String paramString) {
		commnetnum = paramString;
	}

	public void setId(int paramInt) {
		id = paramInt;
	}

	public void setLikenum(String paramString) {
		likenum = paramString;
	}

	public void setPlayNum(String paramString) {
		playNum = paramString;
	}

	public void setPublishtime(String paramString) {
		publishtime = paramString;
	}

	public void setPublishuserid(String paramString) {
		publishuserid = paramString;
	}

	public void setSharenum(String paramString) {
		sharenum = paramString;
	}

	/**
	 * A direct set bypasses ensureSubId, and a later ensureSubId call replaces it.
	 */
	public void setSubId(long paramLong) {
		subId = paramLong;
	}

	public void setUserImgUrl(String paramString) {
		userImgUrl = paramString;
	}

	public void setVoicefilepath(String paramString) {
		voicefilepath = paramString;
	}

	public void setVoicelength(String paramString) {
		voicelength = paramString;
	}
}
