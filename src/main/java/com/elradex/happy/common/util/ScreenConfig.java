/*
 * Holds the screen size in pixels, plus formatting helpers for durations, relative times and
 * timestamps.
 */
package com.elradex.happy.common.util;

import com.elradex.happy.ProjectApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class ScreenConfig {

	public static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * Both sizes are read once when the class loads, so later changes such as rotation are not
	 * reflected.
	 */
	public static final int screenHeight = ProjectApplication.getInstance()
			.getResources().getDisplayMetrics().heightPixels;

	public static final int screenWidth = ProjectApplication.getInstance()
			.getResources().getDisplayMetrics().widthPixels;

	public static String formatDuration(long duration) {
		// The cast binds before the division: 65432 ms gives 65432 / 1000 = 65, shown as "65s".
		return (int) duration / 1000 + "s";
	}

	public static String formatTimeAgo(long time) {
		String str = "10分钟前";
		try {
			Date date = new Date();
			long timeLag = date.getTime() - time;
			// Example: a lag of 90,061,000 ms is 1 day 1 hour 1 minute, so only the day is shown;
			// 3,700,000 ms is 1 hour 1 minute, so the hour is shown.
			int day = (int) (timeLag / (1000 * 60 * 60 * 24));
			int hour = (int) ((timeLag % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60));
			int minute = (int) (((timeLag % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60));

			if (day > 0 && hour == 0 && minute == 0) {
				str = day + "天前";
			} else if (day > 0 && hour > 0 && minute == 0) {
				str = day + "天前";
			} else if (day > 0 && hour == 0 && minute > 0) {
				str = day + "天前";
			} else if (day > 0 && hour > 0 && minute > 0) {
				str = day + "天前";
			} else if (day == 0 && hour > 0 && minute == 0) {
				str = hour + "小时前";
			} else if (day == 0 && hour > 0 && minute > 0) {
				str = hour + "小时前";
			} else if (day == 0 && hour == 0 && minute > 0) {
				str = minute + "分钟前";
			} else {
				// A lag under one minute, or a time in the future, lands here.
				str = "10分钟前";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public static String formatDate(String datelong) {
		// The string holds epoch milliseconds, formatted in the default time zone; a non-numeric
		// string throws NumberFormatException.
		return dateFormat.format(new Date(Long.parseLong(datelong)));
	}

}
