/*
 * Mirrors the first-mode listener: checking the second box unchecks the first and saves setting 1,
 * while unchecking is ignored.
 */
package com.elradex.happy.module.setting;

import android.widget.CompoundButton;

final class SecondModeListener implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;

	SecondModeListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.firstModeCheckBox.setChecked(false);
			activity.playSettings.savePlaySetting(1);
		}
	}

}
