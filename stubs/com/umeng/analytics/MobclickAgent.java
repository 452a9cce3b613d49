package com.umeng.analytics;

import android.content.Context;

/** Stand-in for Umeng analytics: accepts the page calls and records nothing. */
public class MobclickAgent {

	/**
	 * The body is empty, where Umeng's starts a session record.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
