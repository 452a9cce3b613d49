/*
 * Base for plain activities that wraps the context for fonts and registers the activity with the
 * shared AppManager helper. It then runs the three init hooks in order and reports pause and
 * resume to Umeng analytics. On stop, if another app is in front, it stops audio that is still
 * playing.
 */
package com.elradex.happy.common.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.elradex.happy.ProjectApplication;
import com.elradex.happy.component.calligraphy.CalligraphyContextWrapper;
import com.elradex.happy.logic.AppManager;
import com.umeng.analytics.MobclickAgent;

/**
 * 所有以Activity.class为父类的基类
 */
@SuppressLint("ShowToast")
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	protected String TAG = this.getClass().getCanonicalName();
	@SuppressWarnings("UnusedDeclaration")
	public AppManager appLogic;

	/** 初始化Ui变量 */
	public abstract void initView();

	/** 初始化数据变量值 */
	public abstract void initData();

	/** 初始化其他操作 */
	public abstract void initListener();

	@Override
	protected void attachBaseContext(Context newBase) {
		// The wrapper must be applied here, before the activity finishes attaching, so every later
		// resource lookup goes through it.
		super.attachBaseContext(new CalligraphyContextWrapper(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TAG = this.getClass().getCanonicalName();
		appLogic = AppManager.getInstance();
		// Paired with the unregister in onDestroy; the helper holds this activity for its whole
		// lifetime.
		appLogic.getHelper().register(this);
		// Order matters: views are created first so initData and initListener can use them.
		initView();
		initData();
		initListener();
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy keeps the helper from seeing a half-destroyed
		// activity.
		appLogic.getHelper().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Only when another app is on top is playback stopped; switching between this app's own
		// screens leaves audio running.
		if (ProjectApplication.getInstance().isOtherAppOnTop()) {
			System.out.println("==========");
			if (appLogic.getAudioPlayer().mediaPlayer.isPlaying()) {
				appLogic.getAudioPlayer().stop();
			}
		}
	}
}
