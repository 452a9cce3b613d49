package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.BaseShareContent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng social SDK's service: QQ/WeChat sign-in and share run locally for one
 * account. System properties: umeng.openid (default "local-user"), umeng.nickname (default
 * "本机用户"), umeng.avatar (avatar URL, left out of the profile when unset), umeng.refuse=true
 * makes doOauthVerify report onError. Listeners are called on the main thread.
 */
public class UMSocialService {
	private final Handler main = new Handler(Looper.getMainLooper());
	private final SocializeConfig config = new SocializeConfig();
	private final SocializeEntity entity = new SocializeEntity();

	public SocializeConfig getConfig() {
		return config;
	}

	/**
	 * Drops the content; Umeng keeps it for postShare.
	 */
	public void setShareMedia(BaseShareContent media) {
	}

	private static String openId() {
		return System.getProperty("umeng.openid", "local-user");
	}

	public void doOauthVerify(Context context, final SHARE_MEDIA platform, final UMAuthListener listener) {
		final boolean refused = "true".equals(System.getProperty("umeng.refuse"));
		// No QQ or WeChat login screen opens here, unlike in Umeng, and onCancel is never called.
		main.post(new Runnable() {
			public void run() {
				listener.onStart(platform);
				if (refused) {
					listener.onError(new SocializeException("sign-in refused"), platform);
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putString("uid", openId());
				bundle.putString("openid", openId());
				listener.onComplete(bundle, platform);
			}
		});
	}

	/** QQ answers screen_name/gender/profile_image_url; WeChat answers openid/nickname/sex/headimgurl. */
	public void getPlatformInfo(Context context, final SHARE_MEDIA platform, final UMDataListener listener) {
		final Map<String, Object> info = new HashMap<String, Object>();
		String nickname = System.getProperty("umeng.nickname", "本机用户");
		String avatar = System.getProperty("umeng.avatar");
		if (platform == SHARE_MEDIA.QQ) {
			info.put("screen_name", nickname);
			// Fixed here, not the account's gender as Umeng gives it.
			info.put("gender", "男");
			if (avatar != null) {
				info.put("profile_image_url", avatar);
			}
		} else {
			info.put("openid", openId());
			info.put("nickname", nickname);
			info.put("sex", "1");
			if (avatar != null) {
				info.put("headimgurl", avatar);
			}
		}
		main.post(new Runnable() {
			public void run() {
				listener.onStart();
				listener.onComplete(200, info);
			}
		});
	}

	public void postShare(Context context, final SHARE_MEDIA platform, final SnsPostListener listener) {
		main.post(new Runnable() {
			public void run() {
				listener.onStart();
				// Always succeeds with 200; nothing is sent to the platform, unlike in Umeng.
				listener.onComplete(platform, 200, entity);
			}
		});
	}
}
