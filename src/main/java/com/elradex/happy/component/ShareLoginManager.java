/*
 * Holds the shared state behind QQ and WeChat login and sharing through the Umeng social SDK. A
 * caller gets the singleton, calls one of the two init methods with the current activity and a
 * callback, then starts a login or a share. The SDK answers through listener objects that read
 * this manager's package-visible fields (activity, socialService, platform and the callbacks) to
 * choose which callback to fire. Login also needs onActivityResult forwarded from the activity so
 * the SSO handler can finish authorization. Each init call replaces the activity, service and
 * handlers set by the one before it.
 */
package com.elradex.happy.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareLoginManager {
	Activity activity;
	UMSocialService socialService;
	private UMQQSsoHandler qqHandler;
	private UMWXHandler wxHandler;
	ShareCallback shareCallback;
	/**
	 * Set by loginWithQq or loginWithWeixin and read later by ShareAuthListener and
	 * UserInfoListener, so changing it during a login sends those listeners down the other
	 * platform's path.
	 */
	SHARE_MEDIA platform;
	public LoginCallback loginCallback;
	
	private static ShareLoginManager instance;
	
	/**
	 * Creates the singleton lazily inside a class lock, so concurrent first calls still build only
	 * one instance.
	 */
	public static ShareLoginManager getInstance() {
		synchronized (ShareLoginManager.class) {
			if (instance == null) {
				instance = new ShareLoginManager();
			}
		}
		return instance;
	}
	
	/**
	 * Sets up login: registers QQ and WeChat handlers under the login service descriptor, installs
	 * a QZone SSO handler and turns off WeChat token refresh. It must run before loginWithQq or
	 * loginWithWeixin, which use socialService and wxHandler. It returns the singleton for
	 * chaining.
	 */
	public final ShareLoginManager initWithLoginCallback(Activity activity, LoginCallback callback) {
		this.activity = activity;
		this.loginCallback = callback;
		
		socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
		
		qqHandler = new UMQQSsoHandler(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqHandler.addToSocialSDK();
		
		socialService.getConfig().setSsoHandler(new QZoneSsoHandler(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY"));
		
		wxHandler = new UMWXHandler(activity,"YOUR_WX_APP_ID","YOUR_WX_APP_SECRET");
		wxHandler.addToSocialSDK();
		wxHandler.setRefreshTokenAvailable(false);
		
		return instance;
	}
	
	/**
	 * Sets up sharing under its own service descriptor: one WeChat handler for chats, a second
	 * marked with setToCircle for Circle posts, plus QQ and QZone handlers. It must run before any
	 * shareTo method.
	 */
	public final ShareLoginManager initWithShareCallback(Activity activity, ShareCallback callback) {
		this.activity = activity;
		this.shareCallback = callback;
		
		socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
		
		wxHandler =new UMWXHandler(activity,"YOUR_WX_APP_ID","YOUR_WX_APP_SECRET");
		wxHandler.addToSocialSDK();
		
		UMWXHandler wxCircleHandler = new UMWXHandler(activity,"YOUR_WX_APP_ID","YOUR_WX_APP_SECRET");
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		
		qqHandler = new UMQQSsoHandler(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqHandler.addToSocialSDK();
		
		socialService.getConfig().setSsoHandler(new QZoneSsoHandler(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY"));
		
		return instance;
	}
	
	/**
	 * Turns a String, an Integer resource id or a Bitmap into an SDK image. Null, an empty string
	 * or any other type gives null, which the share methods still pass to setShareImage.
	 */
	private static UMImage toUMImage(Context context, Object image) {
		if (image == null) {
			return null;
		}
		UMImage umImage = null;
		if (image instanceof String) {
			String url = image.toString();
			if (!TextUtils.isEmpty(url)) {
				umImage = new UMImage(context, url);
			}
		} else if (image instanceof Integer) {
			int resId = Integer.parseInt(image.toString());
			umImage = new UMImage(context, resId);
		} else if (image instanceof Bitmap) {
			Bitmap bitmap = (Bitmap) image;
			umImage = new UMImage(context, bitmap);
		}
		return umImage;
	}
	
	/**
	 * Shares only when the WeChat client is installed. The content becomes the service's current
	 * share media before posting, and WeixinShareListener passes a 200 result on to shareCallback.
	 */
	public final void shareToWeixin(final String title, final String content, final String url, Object image) {
		if (checkWeixinInstalled()) {
			WeiXinShareContent weixinContent = new WeiXinShareContent();
			weixinContent.setShareContent(content);
			weixinContent.setTitle(title);
			weixinContent.setTargetUrl(url);
			UMImage umImage = toUMImage(activity, image);
			weixinContent.setShareImage(umImage);
			socialService.setShareMedia(weixinContent);
			socialService.postShare(activity, SHARE_MEDIA.WEIXIN, new WeixinShareListener(this));
		}
	}
	
	/**
	 * Works like shareToWeixin but posts CircleShareContent to WEIXIN_CIRCLE. The install check
	 * uses the chat handler wxHandler.
	 */
	public final void shareToWeixinCircle(final String title, final String content, final String url, Object image) {
		if (checkWeixinInstalled()) {
			CircleShareContent circleMedia = new CircleShareContent();
			circleMedia.setShareContent(content);
			circleMedia.setTitle(title);
			circleMedia.setTargetUrl(url);
			UMImage umImage = toUMImage(activity, image);
			circleMedia.setShareImage(umImage);
			socialService.setShareMedia(circleMedia);
			socialService.postShare(activity, SHARE_MEDIA.WEIXIN_CIRCLE, new WeixinCircleShareListener(this));
		}
	}
	
	/**
	 * Returns false and shows a not-installed toast on the stored activity when the WeChat client
	 * is missing.
	 */
	private boolean checkWeixinInstalled() {
		if (wxHandler.isClientInstalled()) {
			return true;
		} else {
			showToast("您没有安装微信，请先下载安装微信~");
			return false;
		}
	}
	
	private void showToast(String toastStr) {
		Toast.makeText(activity, toastStr, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Checks for the QQ client first and shows a toast instead of sharing if it is missing; the
	 * result arrives at QqShareListener.
	 */
	public final void shareToQq(final String title, final String content, final String url, Object image) {
		boolean qqInstalled = true;
		if (!qqHandler.isClientInstalled()) {
			qqInstalled = false;
			showToast("您没有安装QQ，请先下载安装QQ~");
		}
		if (qqInstalled) {
			QQShareContent qqShareContent = new QQShareContent();
			qqShareContent.setShareContent(content);
			qqShareContent.setTitle(title);
			qqShareContent.setTargetUrl(url);
			System.out.println(title+"===="+content);
			UMImage umImage = toUMImage(activity, image);
			qqShareContent.setShareImage(umImage);
			socialService.setShareMedia(qqShareContent);
			socialService.postShare(activity, SHARE_MEDIA.QQ, new QqShareListener(this));
		}
	}
	
	/**
	 * Reports the start to loginCallback, then begins OAuth for the current platform;
	 * ShareAuthListener carries the outcome from here.
	 */
	private void startOauth() {
		if (loginCallback != null) {
			loginCallback.onLoginStart();
		}
		socialService.doOauthVerify(activity, platform, new ShareAuthListener(this));
	}
	
	public final void loginWithQq() {
		// The platform must be set before startOauth reads it.
		platform = SHARE_MEDIA.QQ;
		startOauth();
	}
	
	public final void loginWithWeixin() {
		// The platform is set even when the checks below fail and no login starts.
		platform = SHARE_MEDIA.WEIXIN;
		// Login starts only if WeChat is installed and its API-support check passes; otherwise a
		// toast says which check failed.
		if (wxHandler.getWXApi().isWXAppInstalled()) {
			// 判断当前版本是否支持微信登录  
            if(wxHandler.getWXApi().isWXAppSupportAPI()) {
            	startOauth();
            } else {
            	showToast("您安装的微信版本不支持微信登录");
            }
		} else {
			showToast("您没有安装微信，请先下载安装微信~");
		}
	}
	
	/**
	 * Must be called from the activity's onActivityResult. It hands the result to the SSO handler
	 * registered for that request code, which completes authorization. It does nothing before init
	 * or for codes with no handler.
	 */
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (socialService != null) {
			UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}
	
}
