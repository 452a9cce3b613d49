/*
 * Handed to a wait dialog as its dismiss callback; it keeps a VoiceDetailActivity so it can call
 * back into that activity on dismissal.
 */
package com.elradex.happy.module.main;

import com.elradex.happy.common.view.DismissCallback;

final class VoiceDetailReloader implements DismissCallback {
	
	final VoiceDetailActivity activity;

    VoiceDetailReloader(VoiceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		// Pausing then resuming reruns the activity's resume logic once the dialog closes.
		activity.onPause();
		activity.onResume();
	}

}
