/*
 * A serializable bean of two ints, voiceId and type, both zero until set; zero is none of the
 * listed type codes.
 */
package com.elradex.happy.common.bean;

import java.io.Serializable;

/**
 * One recorded user action on a voice. type: 1 播放, 2 点赞, 3 评论.
 */
public class Statistics implements Serializable {

	private static final long serialVersionUID = 1L;
	private int voiceId;
	private int type;

	public int getVoiceId() {
		return voiceId;
	}

	public int getType() {
		return type;
	}

	public void setVoiceId(int voiceId) {
		this.voiceId = voiceId;
	}

	public void setType(int type) {
		this.type = type;
	}
}
