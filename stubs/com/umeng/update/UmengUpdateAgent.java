package com.umeng.update;

import android.content.Context;

/** Stand-in for Umeng's update checker: accepts the call and checks nothing. */
public class UmengUpdateAgent {

	public static void update(Context context) {
	}
}
