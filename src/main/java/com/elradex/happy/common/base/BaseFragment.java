/*
 * Base for support fragments. It shares the host's AppManager helper registration and analytics
 * hooks, and it offers activity-style setContentView and findViewById backed by a stored inflater,
 * container and root view. onCreate casts the host and registers, onCreateView captures the
 * inflater and container, and subclasses then inflate through setContentView.
 */
package com.elradex.happy.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elradex.happy.common.util.LogUtil;
import com.elradex.happy.logic.AppManager;
import com.umeng.analytics.MobclickAgent;

/**
 * 所有以Fragment为父类的基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	/**
	 * Set only by setContentView; findViewById reads it.
	 */
	protected View rootView;
	protected LayoutInflater layoutInflater;
	protected ViewGroup mContainer;
	public AppManager appController;
	public BaseFragmentActivity activity;
	public String TAG = this.getClass().getCanonicalName();

	/**
	 * layoutInflater and mContainer are assigned only in onCreateView, so this must run during or
	 * after it, or the inflater is null. The false flag inflates against the container's layout
	 * params without attaching the view.
	 */
	public final void setContentView(int layout) {

		rootView = layoutInflater.inflate(layout, mContainer, false);
	}

	/**
	 * Requires setContentView to have run first; otherwise rootView is null.
	 */
	public final View findViewById(int id) {

		return rootView.findViewById(id);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TAG = this.getClass().getCanonicalName();
		LogUtil.error(TAG, "TAG:" + TAG);
		// The host must be a BaseFragmentActivity, or this cast throws ClassCastException.
		activity = (BaseFragmentActivity) getActivity();
		appController = AppManager.getInstance();
		// Paired with the unregister in onDestroy.
		appController.getHelper().register(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The activity's inflater is stored rather than the one passed in.
		layoutInflater = getActivity().getLayoutInflater();
		mContainer = container;
		return super.onCreateView(layoutInflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		appController.getHelper().unregister(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
	}

}
