package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umeng.socialize.sso.UMSsoHandler;

/** Stand-in for the Umeng social SDK's WeChat handler: WeChat counts as installed and supporting the API. */
public class UMWXHandler extends UMSsoHandler {

	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void setRefreshTokenAvailable(boolean available) {
	}

	public void setToCircle(boolean toCircle) {
	}

	public IWXAPI getWXApi() {
		// Fixed true; WeChat's checks query the device.
		return new IWXAPI() {
			public boolean isWXAppInstalled() {
				return true;
			}

			public boolean isWXAppSupportAPI() {
				return true;
			}
		};
	}
}
