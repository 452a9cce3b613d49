/*
 * Drives press-to-record on a view: pressing stops any running playback and starts recording, and
 * releasing stops recording. When the activity marks the recording valid and the rank layout is
 * hidden, release swaps the publish layout for the recording layout, plays the recorded file, and
 * starts a timer that feeds PlaybackProgressTask.
 */
package com.elradex.happy;

import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

final class RecordTouchListener implements View.OnTouchListener {
	final MainActivity activity;

	RecordTouchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 停止语音播放
			if (activity.appLogic.getAudioPlayer().mediaPlayer.isPlaying()) {
				activity.appLogic.getAudioPlayer().stop();
			}
			// 开始录制语音
			activity.startRecording();
			break;
		case MotionEvent.ACTION_UP:
			activity.stopRecording();
			if (activity.validRecording
					&& activity.rankLayout.getVisibility() == View.GONE) {
				activity.publishLayout.setVisibility(View.GONE);
				activity.recordingLayout.setVisibility(View.VISIBLE);
				// 停止语音播放
				if (activity.appLogic.getAudioPlayer().mediaPlayer.isPlaying()) {
					activity.appLogic.getAudioPlayer().stop();
				}
				activity.appLogic.getAudioPlayer().setListener(
						activity);
				try {
					activity.appLogic.getAudioPlayer().play(
							activity.recordPath);
					// The bar's max is set from the new data source's duration, so it must follow
					// play.
					activity.progressBar
							.setMax(activity.appLogic.getAudioPlayer().mediaPlayer
									.getDuration());
					activity.timer = new Timer();
					activity.timerTask = new PlaybackProgressTask(this);
					// Delay 0 and period 10 ms, so the bar updates about 100 times a second while
					// playback runs.
					activity.timer.schedule(activity.timerTask, 0, 10);
				} catch (Exception e) {
					// A failure here is only logged; the layouts stay swapped and no timer is
					// started.
					e.printStackTrace();
				}
			}
			break;
		}
		// Returning false lets the view's own touch handling run; ACTION_UP reaches this listener
		// only when that handling consumes ACTION_DOWN.
		return false;
	}
}
