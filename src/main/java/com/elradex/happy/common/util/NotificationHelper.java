/*
 * Holds the notification manager fetched once when the class loads, and cancels the notification
 * posted with id 104; the public lastTime starts at 0.
 */
package com.elradex.happy.common.util;

import android.app.NotificationManager;
import android.content.Context;

import com.elradex.happy.ProjectApplication;

public final class NotificationHelper {
	private static NotificationManager notificationManager = (NotificationManager) ProjectApplication
			.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
	public static long lastTime = 0;

	public static synchronized void cancelNotification() {
		notificationManager.cancel(104);
	}
}
