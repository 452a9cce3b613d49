package com.umeng.socialize.media;

/** Stand-in for the Umeng social SDK's share content base: text, title, link and image of a share (accepted, not sent anywhere). */
public class BaseShareContent {

	/**
	 * The setters keep nothing; Umeng's hold the values.
	 */
	public void setShareContent(String content) {
	}

	public void setTitle(String title) {
	}

	public void setTargetUrl(String url) {
	}

	public void setShareImage(UMImage image) {
	}
}
