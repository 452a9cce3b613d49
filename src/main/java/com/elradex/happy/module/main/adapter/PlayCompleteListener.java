/*
 * When playback ends, stops the adapter's current play animation and restores the play button
 * background of the row that started playback.
 */
package com.elradex.happy.module.main.adapter;

import com.elradex.happy.R;
import com.elradex.happy.logic.PlaybackCallback;

/**
 * 播放完成回调
 * 
 */
final class PlayCompleteListener implements PlaybackCallback {
	final PlayClickListener parent;
	private final PlayerViewHolder holder;

	PlayCompleteListener(PlayClickListener parent, PlayerViewHolder holder) {

		this.parent = parent;
		this.holder = holder;
	}

	@Override
	public final void onPlaybackEnded() {

		// Nothing changes if the animation has already stopped, for example after a second tap.
		if (parent.adapter.playingAnimation.isRunning()) {
			parent.adapter.playingAnimation.stop();

			holder.playButton
					.setBackgroundResource(R.anim.audio_play_animation);
		}
	}
}
