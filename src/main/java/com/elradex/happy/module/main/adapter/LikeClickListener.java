/*
 * Sends a like request for one voice on behalf of the logged-in user, with a wait dialog that
 * LikeListener closes when the service answers.
 */
package com.elradex.happy.module.main.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.elradex.happy.common.bean.UserVoice;
import com.elradex.happy.common.view.WaitDialog;

/**
 * 点赞
 * 
 */
final class LikeClickListener implements OnClickListener {
	final VoiceAdapter adapter;
	private final UserVoice voice;

	LikeClickListener(VoiceAdapter adapter, UserVoice voice) {

		this.adapter = adapter;
		this.voice = voice;
	}

	@Override
	public final void onClick(View v) {

		WaitDialog.showDefault(adapter.mContext, true);
		// Needs a logged-in user, since getLoginUser().getId() is read before the request is sent.
		adapter.logicManager
				.getServices()
				.getServices()
				.likeVoice(voice.getId(),
						adapter.logicManager.getStorage().getLoginUser()
								.getId(), new LikeListener(this, voice));
	}
}
