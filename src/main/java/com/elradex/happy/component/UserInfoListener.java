/*
 * Receives the profile lookup that follows OAuth and turns it into an OtherLogin for the manager's
 * loginCallback. Only status 200 with a non-null map counts as success; anything else logs the
 * status and reports failure.
 */
package com.elradex.happy.component;

import android.os.Bundle;

import com.elradex.happy.common.bean.OtherLogin;
import com.elradex.happy.common.util.LogUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;

import java.util.Map;
import java.util.Set;

final class UserInfoListener implements UMDataListener {
	
	final ShareLoginManager manager;
	private final Bundle bundle;
	
	UserInfoListener(ShareLoginManager manager, Bundle bundle) {
		this.manager = manager;
		this.bundle = bundle;
	}

	@Override
	public void onComplete(int status, Map info) {
		if (status == 200 && info != null) {
			StringBuilder sb = new StringBuilder();
			Set<String> keys = info.keySet();
			for (String key : keys) {
				sb.append(key + "=" + info.get(key).toString() + "\r\n");
			}
			
			OtherLogin otherLogin = new OtherLogin();
			otherLogin.parser(info);
			
			// For QQ the openId comes from the auth bundle, not the profile map, which is why
			// ShareAuthListener passes the bundle along.
			if (manager.platform == SHARE_MEDIA.QQ) {
				otherLogin.openId = bundle.getString("openid");
			}
			
			if (manager.loginCallback != null) {
				manager.loginCallback.onLoginSuccess(otherLogin);
			}
		} else {
			LogUtil.debug("TestData", "发生错误：" + status);
			if (manager.loginCallback != null) {
				manager.loginCallback.onLoginFailed();
			}
		}
	}

	@Override
	public void onStart() {
	}
}
