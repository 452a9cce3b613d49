/*
 * A serializable bean whose title, content and url strings are all null until set.
 * serialVersionUID is fixed at 1, so adding or removing fields keeps the same stream id.
 */
package com.elradex.happy.common.bean;

import java.io.Serializable;

/**
 * What the server hands back for sharing a voice: the text and the page the share links to.
 */
public class Share implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title;
	private String content;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
