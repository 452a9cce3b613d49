/*
 * Stops a playback animation when playback ends and restores the detail screen's play button to
 * its default background.
 */
package com.elradex.happy.module.main;

import android.graphics.drawable.AnimationDrawable;

import com.elradex.happy.R;
import com.elradex.happy.logic.PlaybackCallback;

final class StopAnimationCallback implements PlaybackCallback {
	
	private final AnimationDrawable drawable;
	
	final VoiceDetailActivity activity;

    StopAnimationCallback(VoiceDetailActivity activity, AnimationDrawable drawable) {
		this.activity = activity;
		this.drawable = drawable;
	}

	@Override
	public void onPlaybackEnded() {
		// The check means an animation that has already stopped leaves the button background
		// untouched.
		if (drawable.isRunning()) {
			drawable.stop();
			activity.playButton.setBackgroundResource(R.drawable.bg_play_default);
		}
	}

}
