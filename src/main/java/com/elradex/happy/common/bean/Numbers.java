/*
 * Serializable pair of order and play counts, held as ints with no range checks.
 */
package com.elradex.happy.common.bean;

import java.io.Serializable;

public class Numbers implements Serializable {

	private static final long serialVersionUID = 504014838614436416L;
	private int orderNum;
	private int playNum;

	public int getOrderNum() {
		return orderNum;
	}

	public int getPlayNum() {
		return playNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public void setPlayNum(int playNum) {
		this.playNum = playNum;
	}
}
