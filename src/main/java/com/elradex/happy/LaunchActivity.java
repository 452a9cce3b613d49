/*
 * Shows the launch layout and schedules one delayed jump; initListener and onClick do nothing.
 */
package com.elradex.happy;

import android.os.Handler;
import android.view.View;

import com.elradex.happy.common.base.BaseActivity;

/**
 * 启动页: shows the welcome screen, then LaunchJumpRunnable opens the home or the login screen.
 */
public class LaunchActivity extends BaseActivity {

	private Handler handler;

	@Override
	public final void initView() {
		setContentView(R.layout.activity_launch);
	}

	@Override
	public final void initData() {
		// The no-argument Handler posts to the looper of the thread that runs initData.
		handler = new Handler();
		// 2秒后跳转
		handler.postDelayed(new LaunchJumpRunnable(this), 2000);
	}

	@Override
	public final void initListener() {
	}

	@Override
	public void onClick(View v) {
	}
}
