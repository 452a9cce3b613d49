package com.umeng.socialize.sso;

import android.content.Intent;

/** Stand-in for the Umeng social SDK's SSO handler base: accepts every call; the client app counts as installed. */
public class UMSsoHandler {

	public void addToSocialSDK() {
	}

	public boolean isClientInstalled() {
		// Umeng checks the device instead.
		return true;
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
