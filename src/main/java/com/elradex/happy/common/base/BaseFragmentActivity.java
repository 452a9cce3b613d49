/*
 * Base for fragment-hosting activities. It applies the same font context wrapping, helper
 * registration, ordered init hooks and Umeng pause and resume reporting as the plain base
 * activity. It also forwards activity results to a held fragment when one is set.
 */
package com.elradex.happy.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.elradex.happy.common.util.LogUtil;
import com.elradex.happy.component.calligraphy.CalligraphyContextWrapper;
import com.elradex.happy.logic.AppManager;
import com.umeng.analytics.MobclickAgent;

/**
 * 所有以FragmentActivity为父类的基类
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {
	protected String TAG = this.getClass().getCanonicalName();
	/**
	 * Target for forwarded activity results; it may be null.
	 */
	private BaseFragment fragment;

	@SuppressWarnings("unused")
	public AppManager appLogic;

	/**
	 * 初始化Ui变量
	 */
	public abstract void initView();

	/**
	 * 初始化数据变量值
	 */
	public abstract void initData();

	/**
	 * 初始化其他操作
	 */
	public abstract void initListener();

	@Override
	protected void attachBaseContext(Context newBase) {
		// The context is wrapped before the activity attaches, so all later resource lookups use
		// it.
		super.attachBaseContext(new CalligraphyContextWrapper(newBase));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go to the fragment only when the field is set; when it is null, only this
		// activity handles them.
		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TAG = this.getClass().getCanonicalName();
		LogUtil.error(TAG, "TAG:" + TAG);
		appLogic = AppManager.getInstance();
		// Paired with the unregister in onDestroy.
		appLogic.getHelper().register(this);
		// Views first, then data, then listeners, so later hooks can rely on the views.
		initView();
		initData();
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		appLogic.getHelper().unregister(this);
	}

	@Override
	protected void onPause() {

		// The analytics pause is reported before super.onPause; resume is reported after
		// super.onResume, mirroring the lifecycle.
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
