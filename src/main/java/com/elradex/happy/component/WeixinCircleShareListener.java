/*
 * Reports a finished WeChat Circle share to the manager's shareCallback only when a callback is
 * set and the SDK passes status code 200; other codes and the start event are ignored.
 */
package com.elradex.happy.component;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

final class WeixinCircleShareListener implements SnsPostListener {
	
	final ShareLoginManager manager;
	
	WeixinCircleShareListener(ShareLoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		if (manager.shareCallback != null && eCode == 200) {
			manager.shareCallback.onShareSuccess();
		}
	}

}
