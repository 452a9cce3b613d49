/*
 * Classifies the current connection into a small integer code, which the HTTP helper turns into a
 * user-agent label. WiFi is checked first, so a device on both WiFi and mobile data reports WiFi.
 * Otherwise the mobile network's telephony type picks 4G, 3G or 2G, and anything else gives -1.
 */
package com.elradex.happy.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.elradex.happy.ProjectApplication;

public class NetworkUtil {
	private static NetworkUtil instance;
	private Context mContext;
	private ConnectivityManager connectivityManager;
	private TelephonyManager telephonyManager;

	private NetworkUtil() {
		this.mContext = ProjectApplication.getInstance();
		this.connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		this.telephonyManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * Creates the instance from the application context when none is stored, and otherwise returns
	 * the stored one.
	 */
	public static NetworkUtil getInstance() {
		if (instance == null) {
			synchronized (NetworkUtil.class) {
				instance = new NetworkUtil();
			}
		}
		return instance;
	}

	/**
	 * A network counts only when it exists and is both connected and available.
	 */
	private static boolean isUsable(NetworkInfo networkInfo) {
		return networkInfo != null && networkInfo.isConnected()
				&& networkInfo.isAvailable();
	}

	/**
	 * 0: WiFi, 1: 3G, 2: 2G, 3: 4G, -1: 无可用网络或类型未知
	 */
	public final int getNetworkType() {

		NetworkInfo networkInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (isUsable(networkInfo))
			return 0;

		networkInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (isUsable(networkInfo)) {

			boolean hasNetWorkType4G = false;
			// Only LTE counts as 4G; the type is read again for each of the three checks.
			switch (telephonyManager.getNetworkType()) {
			case TelephonyManager.NETWORK_TYPE_LTE:
				hasNetWorkType4G = true;
				break;

			default:
				hasNetWorkType4G = false;
				break;
			}
			if (hasNetWorkType4G)
				return 3;
			boolean hasNetWorkType3G = false;
			switch (telephonyManager.getNetworkType()) {
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
				hasNetWorkType3G = true;
				break;

			default:
				hasNetWorkType3G = false;
				break;
			}
			if (hasNetWorkType3G)
				return 1;
			boolean hasNetWorkType2G = false;
			switch (telephonyManager.getNetworkType()) {
			// UNKNOWN is grouped with 2G, so a usable mobile link with an unreported type gives 2.
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				hasNetWorkType2G = true;
				break;

			default:
				hasNetWorkType2G = false;
				break;
			}
			if (hasNetWorkType2G)
				return 2;

		}

		// Reached when neither WiFi nor mobile is usable, or when the mobile type is in none of
		// the three groups, such as HSPAP.
		return -1;
	}

}
