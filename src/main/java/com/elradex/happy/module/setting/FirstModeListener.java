/*
 * Keeps the first play mode exclusive: checking its box unchecks the second box and saves setting
 * 0, while unchecking does nothing.
 */
package com.elradex.happy.module.setting;

import android.widget.CompoundButton;

final class FirstModeListener implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;

	FirstModeListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.secondModeCheckBox.setChecked(false);
			activity.playSettings.savePlaySetting(0);
		}
	}

}
