/*
 * Reports whether the device has an active network that is connected, using the application's
 * connectivity service; a missing service or no active network gives false.
 */
package com.elradex.happy.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elradex.happy.ProjectApplication;

public final class NetworkStatus {

	public static boolean isNetworkConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) ProjectApplication
				.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		}
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (null == info) {
			return false;
		} else {
			return info.isConnected();
		}

	}
}
