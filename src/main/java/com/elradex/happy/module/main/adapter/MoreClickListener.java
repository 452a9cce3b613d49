/*
 * Opens an options dialog for one voice. The adapter is passed as the listener, so the code of the
 * chosen option goes back to VoiceAdapter.onOptionSelected.
 */
package com.elradex.happy.module.main.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.elradex.happy.common.bean.UserVoice;
import com.elradex.happy.common.view.VoiceOptionDialog;

import java.util.LinkedHashMap;

/**
 * 更多的监听器
 * 
 */
final class MoreClickListener implements OnClickListener {
	final VoiceAdapter adapter;
	private final UserVoice voice;

	MoreClickListener(VoiceAdapter adapter, UserVoice voice) {

		this.adapter = adapter;
		this.voice = voice;
	}

	@Override
	public final void onClick(View v) {
		// LinkedHashMap keeps insertion order. Codes 1, 2 and 3 lead to collect, follow and report
		// in onOptionSelected.
		LinkedHashMap<String, Integer> map = new LinkedHashMap<String, Integer>();

		map.put("收藏", 1);
		map.put("关注", 2);
		map.put("举报", 3);
		VoiceOptionDialog dialog = new VoiceOptionDialog(adapter.mContext);
		dialog.setOptions(map, voice, adapter);
		dialog.setHeaderText("操作");
		dialog.show();
	}
}
