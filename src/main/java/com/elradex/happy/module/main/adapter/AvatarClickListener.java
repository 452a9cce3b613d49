/*
 * Opens the account screen for the voice's publisher when a row avatar is tapped, using the
 * adapter's context to start the activity.
 */
package com.elradex.happy.module.main.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elradex.happy.common.bean.UserVoice;
import com.elradex.happy.module.account.AccountActivity;

/**
 * 头像被点击
 * 
 */
final class AvatarClickListener implements OnClickListener {
	final VoiceAdapter adapter;
	private final UserVoice voice;

	AvatarClickListener(VoiceAdapter adapter, UserVoice voice) {

		this.adapter = adapter;
		this.voice = voice;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.mContext, AccountActivity.class);
		// The publisher id goes under the "userId" extra, as the string getPublishuserid returns.
		intent.putExtra("userId", voice.getPublishuserid());
		adapter.mContext.startActivity(intent);
	}
}
