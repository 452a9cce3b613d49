/*
 * Stores one int play setting under "play_setting" in the private "happy" preferences. commit
 * writes synchronously before returning, and a setting that was never saved reads as 0.
 */
package com.elradex.happy.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elradex.happy.ProjectApplication;

public final class PlaySettings {
	private final Context mContext = ProjectApplication.getInstance();
	private SharedPreferences preferences = mContext.getSharedPreferences(
			"happy", Context.MODE_PRIVATE);

	public final void savePlaySetting(int playSettingIndex) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("play_setting", playSettingIndex);
		editor.commit();
	}

	public final int getPlaySetting() {
		return preferences.getInt("play_setting", 0);
	}
}
