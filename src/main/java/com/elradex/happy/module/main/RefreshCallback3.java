package com.elradex.happy.module.main;

import com.elradex.happy.common.view.DismissCallback;

final class RefreshCallback3 implements DismissCallback {
	
	final VoiceDetailActivity activity;

    RefreshCallback3(VoiceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		// Pausing then resuming reruns the activity's resume logic once the dialog closes.
		activity.onPause();
		activity.onResume();
	}

}
