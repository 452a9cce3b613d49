package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

/** Stand-in for the Umeng social SDK's service config: keeps the SSO handler set on it. */
public class SocializeConfig {
	private UMSsoHandler ssoHandler;

	public void setSsoHandler(UMSsoHandler handler) {
		ssoHandler = handler;
	}

	/** Any request code gets the handler last set (null before any). */
	public UMSsoHandler getSsoHandler(int requestCode) {
		// Umeng picks the handler by request code instead.
		return ssoHandler;
	}
}
