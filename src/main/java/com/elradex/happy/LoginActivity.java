/*
 * Drives sign-in in two stages. First comes a QQ or WeChat login through ShareLoginManager, which
 * reports back through the LoginCallback methods. Then the returned identity is registered on the
 * server, which reports through the two ServiceListener onComplete overloads. A wait dialog spans
 * both stages, each with its own dismiss listener, and every outcome dismisses it; only a
 * successful registration leaves this screen.
 */
package com.elradex.happy;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.elradex.happy.common.base.BaseActivity;
import com.elradex.happy.common.bean.OtherLogin;
import com.elradex.happy.common.view.ToastUtils;
import com.elradex.happy.common.view.ToastUtils.ToastStatus;
import com.elradex.happy.common.view.WaitDialog;
import com.elradex.happy.component.LoginCallback;
import com.elradex.happy.component.ShareLoginManager;
import com.elradex.happy.logic.service.ServiceListener;

/**
 * 登录界面: QQ or WeChat sign-in, then the account is registered on the server.
 */
public class LoginActivity extends BaseActivity implements LoginCallback, ServiceListener {
	private Button qqButton;
	private Button weixinButton;

	@Override
	public final void initView() {
		setContentView(R.layout.activity_login);
	}

	@Override
	public final void initData() {
		// initListener uses these buttons, so initData must run before it or setting the listeners
		// hits null.
		qqButton = (Button) findViewById(R.id.btn_login_qq);
		weixinButton = (Button) findViewById(R.id.btn_login_weixin);
	}

	@Override
	public final void initListener() {
		qqButton.setOnClickListener(this);
		weixinButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login_qq:
			// The manager is initialised again with this activity on every click, so its callbacks
			// reach the current screen.
			ShareLoginManager.getInstance().initWithLoginCallback(this, this).loginWithQq();
			break;
		case R.id.btn_login_weixin:
			ShareLoginManager.getInstance().initWithLoginCallback(this, this).loginWithWeixin();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SSO results must reach the SDK.
		ShareLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onLoginStart() {
		WaitDialog.showWithMessage(this, "登录中...", true, new LoginRetryListener(this));
	}

	@Override
	public final void onLoginSuccess(OtherLogin fromToken) {
		// 注册到服务器
		WaitDialog.showWithMessage(this, "登录中...", true, new RegisterRetryListener(this));
		// The one-argument onComplete below handles a refused registration, and the three-argument
		// one handles a successful one.
		appLogic.getServices().getServices().registerUser(fromToken.openId, fromToken.nickName,
				fromToken.headUrl, fromToken.sex, this);
	}

	@Override
	public final void onLoginFailed() {
		WaitDialog.dismissLoading(false);
		ToastUtils.showToast(R.string.login_failed, ToastStatus.ERROR);
	}

	@Override
	public final void onComplete(ActionTypes types) {
		// 注册失败
		WaitDialog.dismissLoading(false);
		ToastUtils.showToast(R.string.login_failed, ToastStatus.ERROR);
	}

	@Override
	public final void onComplete(ActionTypes type, Object result, Object other) {
		// 注册成功, 转到首页
		WaitDialog.dismissLoading(false);
		// finish keeps the login screen off the back stack, so Back from the home screen does not
		// return here.
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
