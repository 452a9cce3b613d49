/*
 * Thin wrapper over android.util.Log that brackets each message with four dashes, so "x" is logged
 * as "----x----".
 */
package com.elradex.happy.common.util;

import android.util.Log;

import java.text.SimpleDateFormat;

public final class LogUtil {
	/**
	 * Public and mutable: false silences verbose, debug and info, while both error methods keep
	 * logging.
	 */
	public static boolean DEBUG = true;

	private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");
	
	private static String logTag;
	private static String logDir;

	public static void verbose(String tag, String message) {
		if (!DEBUG)
			return;
		Log.v(tag, "----" + message + "----");
	}

	public static void debug(String tag, String message) {
		if (!DEBUG)
			return;
		Log.d(tag, "----" + message + "----");
	}

	public static void info(String tag, String message) {
		if (!DEBUG)
			return;
		Log.i(tag, "----" + message + "----");
	}

	public static void error(String tag, String message) {
		Log.e(tag, "----" + message + "----");
	}

	public static void error(String tag, String message, Exception e) {
		Log.e(tag, "----" + message + "----", e);
	}
	
	/**
	 * setLogTag and initLogDir only store their values in static fields here.
	 */
	public static void setLogTag(String tag) {
		LogUtil.logTag = tag;
	}

	public static void initLogDir(String dir) {
		LogUtil.logDir = dir;
	}
}
