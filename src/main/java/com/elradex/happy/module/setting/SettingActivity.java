/*
 * Shows the settings screen with back, feedback, logout, audio cache clearing and a choice between
 * two play modes. initData finds the views and routes every tap to onClick. Logout asks the
 * service to reset the push id, and its SET_NULL_PUSHID result calls AppManager exit and then
 * opens the login screen. The two mode check boxes act as a pair whose chosen index, 0 or 1, is
 * stored through playSettings.
 */
package com.elradex.happy.module.setting;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elradex.happy.LoginActivity;
import com.elradex.happy.R;
import com.elradex.happy.common.base.BaseActivity;
import com.elradex.happy.logic.AppManager;
import com.elradex.happy.common.util.PlaySettings;
import com.elradex.happy.common.view.ToastUtils;
import com.elradex.happy.common.view.ToastUtils.ToastStatus;
import com.elradex.happy.logic.ProjectStorage;
import com.elradex.happy.logic.service.ServiceListener;
import com.elradex.happy.logic.service.ServiceListener.ActionTypes;

import java.io.File;

public class SettingActivity extends BaseActivity implements ServiceListener {

	private TextView titleText;
	private TextView backButton;

	private LinearLayout clearCacheLayout;
	private LinearLayout feedbackLayout;
	private LinearLayout extraLayout;
	private TextView logoutButton;

	private LinearLayout firstModeLayout;
	private LinearLayout secondModeLayout;

	/**
	 * These are package-private so the two mode listeners can uncheck the opposite box and reach
	 * playSettings.
	 */
	CheckBox firstModeCheckBox;
	CheckBox secondModeCheckBox;

	PlaySettings playSettings = new PlaySettings();

	@Override
	public final void initView() {
		setContentView(R.layout.activity_setting_main);
	}

	@Override
	public final void initData() {
		backButton = (TextView) findViewById(R.id.back_button);
		titleText = (TextView) findViewById(R.id.title);

		titleText.setText("设置");

		clearCacheLayout = (LinearLayout) findViewById(R.id.ll_clear_cache);
		feedbackLayout = (LinearLayout) findViewById(R.id.ll_feedback);
		extraLayout = (LinearLayout) findViewById(R.id.ll_extra);

		logoutButton = (TextView) findViewById(R.id.tv_logout);

		firstModeLayout = (LinearLayout) findViewById(R.id.ll_first_mode);
		secondModeLayout = (LinearLayout) findViewById(R.id.ll_second_mode);

		firstModeCheckBox = (CheckBox) findViewById(R.id.cb_first_mode);
		secondModeCheckBox = (CheckBox) findViewById(R.id.cb_second_mode);

		// These boxes are set before the listeners are attached below, so restoring the saved mode
		// saves nothing. A stored value other than 0 or 1 leaves both boxes unchecked.
		firstModeCheckBox.setChecked(playSettings.getPlaySetting() == 0);
		secondModeCheckBox.setChecked(playSettings.getPlaySetting() == 1);

		backButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		extraLayout.setOnClickListener(this);
		firstModeLayout.setOnClickListener(this);
		secondModeLayout.setOnClickListener(this);
		firstModeCheckBox.setOnCheckedChangeListener(new FirstModeListener(this));
		secondModeCheckBox.setOnCheckedChangeListener(new SecondModeListener(this));
	}

	@Override
	public final void initListener() {
	}

	@Override
	public final void onComplete(ActionTypes action, Object content, Object reason) {
		switch (action) {
		case SET_NULL_PUSHID:
			AppManager.getInstance().exit();
			startActivity(new Intent(this, LoginActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public final void onComplete(ActionTypes action) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.ll_feedback:
			startActivity(new Intent(this, FeedBackActivity.class));
			break;
		case R.id.tv_logout:
			// The reply comes back through onComplete as SET_NULL_PUSHID.
			AppManager.getInstance().getServices().getServices().resetPushId(appLogic.getStorage().getLoginUser().getId(), appLogic.getStorage().getLoginUser().getOpenId(), this);
			break;
		case R.id.ll_clear_cache:
			// Only the direct entries of the audio directory are deleted, and each delete result
			// is ignored. A null or empty listing returns without a toast, while a missing
			// directory still shows the success toast.
			File file = new File(ProjectStorage.audioDir);
			if (file.isDirectory()) {
				File[] subFiles = file.listFiles();
				if (subFiles == null || subFiles.length == 0) {
					return;
				}
				for (int i = 0; i < subFiles.length; i++) {
					subFiles[i].delete();
				}
			}
			ToastUtils.showToast("清除缓存成功", ToastStatus.OK);
			break;
		case R.id.ll_first_mode:
			// A check box listener fires only on a change, so when this box is already checked the
			// explicit uncheck and save still apply the mode. Otherwise the listener does the same
			// work first.
			firstModeCheckBox.setChecked(true);
			secondModeCheckBox.setChecked(false);
			playSettings.savePlaySetting(0);
			break;
		case R.id.ll_second_mode:
			firstModeCheckBox.setChecked(false);
			secondModeCheckBox.setChecked(true);
			playSettings.savePlaySetting(1);
			break;
		default:
			break;
		}
	}
}
