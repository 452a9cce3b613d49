package com.umeng.socialize.sso;

import android.app.Activity;

/** Stand-in for the Umeng social SDK's QZone SSO handler. */
public class QZoneSsoHandler extends UMSsoHandler {

	/**
	 * The keys are dropped, unlike in Umeng.
	 */
	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
	}
}
