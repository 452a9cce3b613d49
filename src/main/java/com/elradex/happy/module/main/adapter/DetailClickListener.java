/*
 * Opens the voice detail screen for one row and hands over the whole voice object rather than its
 * id.
 */
package com.elradex.happy.module.main.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elradex.happy.common.bean.UserVoice;
import com.elradex.happy.module.main.VoiceDetailActivity;

/**
 * 详情
 */
final class DetailClickListener implements OnClickListener {
	final VoiceAdapter adapter;
	private final UserVoice voice;

	DetailClickListener(VoiceAdapter adapter, UserVoice voice) {
		this.adapter = adapter;
		this.voice = voice;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.mContext, VoiceDetailActivity.class);
		// Passing the bean as an extra requires UserVoice to be Serializable or Parcelable; the
		// receiving screen reads it under "userVoice".
		intent.putExtra("userVoice", voice);
		adapter.mContext.startActivity(intent);
	}
}
