/*
 * Handles the OAuth step of a login started by ShareLoginManager and maps its outcome onto the
 * manager's loginCallback. Cancel and error report failure. On completion it asks the SDK for the
 * user's profile through a UserInfoListener that carries the auth bundle, and that listener
 * reports success or failure. It reads the manager's activity, socialService and platform, so
 * these must be set before authorization starts.
 */
package com.elradex.happy.component;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.exception.SocializeException;

final class ShareAuthListener implements UMAuthListener {
	
	final ShareLoginManager manager;
	
	ShareAuthListener(ShareLoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		if (manager.loginCallback != null) {
			manager.loginCallback.onLoginFailed();
		}
	}

	@Override
	public void onComplete(Bundle bundle, SHARE_MEDIA platform) {
		// QQ and WeChat go straight to the profile request; other platforms need a non-empty uid
		// in the bundle, or the login fails without asking for a profile.
		if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.WEIXIN) {
			manager.socialService.getPlatformInfo(manager.activity, manager.platform, new UserInfoListener(manager, bundle));
		} else {
			if(bundle!=null && !TextUtils.isEmpty(bundle.getString("uid"))){
				manager.socialService.getPlatformInfo(manager.activity, manager.platform, new UserInfoListener(manager, bundle));
			}else{
				if (manager.loginCallback != null) {
					manager.loginCallback.onLoginFailed();
				}
			}
		}
	}

	@Override
	public void onError(SocializeException exception, SHARE_MEDIA platform) {
		if (manager.loginCallback != null) {
			manager.loginCallback.onLoginFailed();
		}
	}

	@Override
	public void onStart(SHARE_MEDIA platform) {
		if (manager.loginCallback != null) {
			manager.loginCallback.onLoginStart();
		}
	}

}
