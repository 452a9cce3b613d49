/*
 * Handed to a wait dialog as its dismiss callback; it keeps a HotVoiceFragment and calls the
 * fragment's lifecycle methods directly on dismissal.
 */
package com.elradex.happy.module.main;

import com.elradex.happy.common.view.DismissCallback;

final class HotVoiceReloader implements DismissCallback {
	
	final HotVoiceFragment fragment;

    HotVoiceReloader(HotVoiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		// Pausing then resuming makes onResume reload the list after the dialog closes.
		fragment.onPause();
		fragment.onResume();
	}
}
