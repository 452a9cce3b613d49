/*
 * Serializable message record holding sender and receiver ids, the sender's image and nickname,
 * the text, send and receive times, a read flag, a type and a belongId. It is a plain bean with no
 * logic.
 */
package com.elradex.happy.common.bean;

import java.io.Serializable;

public class Message implements Serializable {

	/**
	 * Must stay fixed for stored serialized messages to keep deserializing.
	 */
	private static final long serialVersionUID = -5450391769079359292L;
	private long belongId;
	private long id;
	/**
	 * The read state is an int, not a boolean; its allowed values are not checked here.
	 */
	private int isRead;
	private String msgTxt;
	/**
	 * Times are raw strings with no format enforced.
	 */
	private String receiveTime;
	/**
	 * Sender and receiver ids are longs, while the nickname and image are stored as strings beside
	 * them.
	 */
	private long receiveUserId;
	private String sendTime;
	private long sendUserId;
	private String sendUserImg;
	private String sendUserNickName;
	/**
	 * The type is a bare int; this class gives it no fixed set of values.
	 */
	private int type;

	public long getBelongId() {
		return belongId;
	}

	public long getId() {
		return id;
	}

	public int getIsRead() {
		return isRead;
	}

	public String getMsgTxt() {
		return msgTxt;
	}

	public String getReceiveTime() {
		return receiveTime;
	}

	public long getReceiveUserId() {
		return receiveUserId;
	}

	public String getSendTime() {
		return sendTime;
	}

	public long getSendUserId() {
		return sendUserId;
	}

	public String getSendUserImg() {
		return sendUserImg;
	}

	public String getSendUserNickName() {
		return sendUserNickName;
	}

	public int getType() {
		return type;
	}

	public void setBelongId(long belongId) {
		this.belongId = belongId;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public void setMsgTxt(String msgTxt) {
		this.msgTxt = msgTxt;
	}

	public void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}

	public void setReceiveUserId(long receiveUserId) {
		this.receiveUserId = receiveUserId;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public void setSendUserId(long sendUserId) {
		this.sendUserId = sendUserId;
	}

	public void setSendUserImg(String sendUserImg) {
		this.sendUserImg = sendUserImg;
	}

	public void setSendUserNickName(String sendUserNickName) {
		this.sendUserNickName = sendUserNickName;
	}

	public void setType(int type) {
		this.type = type;
	}
}
