/*
 * One listener is made for each voice row. A click shows the wait dialog and asks the services to
 * share that voice for the signed-in user, with the adapter receiving the answer.
 */
package com.elradex.happy.module.main.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.elradex.happy.common.bean.UserVoice;
import com.elradex.happy.common.view.WaitDialog;

/**
 * 分享被点击
 */
final class ShareClickListener implements OnClickListener {
	final VoiceAdapter adapter;
	private final UserVoice voice;

	ShareClickListener(VoiceAdapter adapter, UserVoice voice) {

		this.adapter = adapter;
		this.voice = voice;
	}

	@Override
	public final void onClick(View v) {

		// The wait dialog shown here is closed in VoiceAdapter's SHARE_VOICE success or error
		// handling, since the adapter is the callback.
		WaitDialog.showDefault(adapter.mContext, true);
		// mContext and logicManager are read from the adapter at click time, not when the listener
		// is built.
		adapter.logicManager.getServices().getServices()
				.shareVoice(adapter.logicManager.getStorage().getLoginUser().getId(),
						voice.getId(), adapter);
	}
}
