/*
 * Reads the channel string from the application's manifest meta-data.
 */
package com.elradex.happy.common.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.elradex.happy.ProjectApplication;

public final class ChannelUtil {

	public static String getChannel() {
		String channel = "";
		try {
			ApplicationInfo appInfo = ProjectApplication
					.getInstance()
					.getPackageManager()
					.getApplicationInfo(
							ProjectApplication.getInstance().getPackageName(),
							PackageManager.GET_META_DATA);
			// A missing key gives null; the initial value is returned only when the package lookup
			// throws NameNotFoundException.
			channel = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return channel;
	}
}
