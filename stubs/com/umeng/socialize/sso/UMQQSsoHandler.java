package com.umeng.socialize.sso;

import android.app.Activity;

/** Stand-in for the Umeng social SDK's QQ SSO handler. */
public class UMQQSsoHandler extends UMSsoHandler {

	/**
	 * The keys are dropped, unlike in Umeng.
	 */
	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}
}
