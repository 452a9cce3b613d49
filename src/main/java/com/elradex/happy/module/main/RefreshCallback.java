package com.elradex.happy.module.main;

import com.elradex.happy.common.view.DismissCallback;

final class RefreshCallback implements DismissCallback {
	
	final HotVoiceFragment fragment;

    RefreshCallback(HotVoiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		// Pausing then resuming makes onResume reload the list after the dialog closes.
		fragment.onPause();
		fragment.onResume();
	}
}
