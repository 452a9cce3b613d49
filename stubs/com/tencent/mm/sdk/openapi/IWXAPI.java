package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK's API interface: the two install checks the app makes. */
public interface IWXAPI {
	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();
}
