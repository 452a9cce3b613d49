/*
 * Toggles playback for one voice row. A tap first records a play statistic. It then either stops
 * the sound and animation already running, or starts this row. Starting reports the play count to
 * the service, then plays the cached audio file if present and starts the row's button animation,
 * or else hands off to VoiceAdapter.playVoice to download the file. PlayCompleteListener resets
 * the button when playback ends.
 */
package com.elradex.happy.module.main.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.View.OnClickListener;

import com.elradex.happy.R;
import com.elradex.happy.common.bean.Statistics;
import com.elradex.happy.common.bean.UserVoice;
import com.elradex.happy.logic.ProjectStorage;

import java.io.File;

/**
 * 播放
 * 
 */
final class PlayClickListener implements OnClickListener {
	final VoiceAdapter adapter;
	private final UserVoice voice;
	private final PlayerViewHolder holder;

	PlayClickListener(VoiceAdapter adapter, UserVoice voice,
			PlayerViewHolder holder) {
		this.adapter = adapter;
		this.voice = voice;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		// A type 1 Statistics record is reported only when combine for type 1 and this voice
		// returns 0.
		int count = adapter.logicManager.getDataServices().getStatisticsReporter()
				.combine(1, voice.getId());
		if (count == 0) {
			Statistics statistics = new Statistics();
			statistics.setVoiceId(voice.getId());
			statistics.setType(1); // 播放
			adapter.logicManager.getDataServices().getStatisticsReporter().report(statistics);
		}
		// playingAnimation is one adapter-wide field, so while any row's animation runs a tap
		// stops playback instead of starting this row. If the animation runs but the player is
		// idle, the tap does nothing more.
		if (adapter.playingAnimation != null
				&& adapter.playingAnimation.isRunning()) {
			if (adapter.logicManager.getAudioPlayer().mediaPlayer.isPlaying()) {
				adapter.logicManager.getAudioPlayer().stop();
				if (adapter.playingAnimation.isRunning()) {
					adapter.playingAnimation.stop();
					// Setting the animation resource again gives the button a new drawable that is
					// not running.
					holder.playButton
							.setBackgroundResource(R.anim.audio_play_animation);
				}
			}
		} else {
			adapter.playingAnimation = (AnimationDrawable) holder.playButton
					.getBackground();
			adapter.logicManager
					.getServices()
					.getServices()
					.sharePlayCount(voice.getId(),
							adapter.logicManager.getStorage().getLoginUser()
									.getId(),
							adapter.logicManager.getStorage().getLoginUser()
									.getOpenId(), adapter);

			// This cached path matches the file name playVoice downloads to; for voice id 42 it is
			// audioDir + "/happy-voice-42.amr".
			File audioFile = new File(ProjectStorage.audioDir
					+ "/happy-voice-" + voice.getId() + ".amr");
			if (audioFile.exists()) {
				try {
					adapter.logicManager.getAudioPlayer().play(
							audioFile.getPath());
					adapter.logicManager.getAudioPlayer().setListener(
							new PlayCompleteListener(this, holder));
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				if (adapter.playingAnimation.isRunning()) {
					adapter.playingAnimation.stop();
				}
				adapter.playingAnimation.start();
			} else {
				// With no local file, playVoice with autoPlay 1 queues the download; it plays only
				// if the task is already complete and the file exists.
				adapter.playVoice(voice, holder, 1);
			}
		}
	}
}
