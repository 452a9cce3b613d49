package com.elradex.happy.module.setting;

import com.elradex.happy.common.view.DismissCallback;

// Cycles the activity through pause/resume when the wait dialog is dismissed.
final class FeedBackReloader implements DismissCallback {
	final FeedBackActivity activity;

	FeedBackReloader(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		// Pause is called before resume so the activity gets a full cycle.
		activity.onPause();
		activity.onResume();
	}

}
