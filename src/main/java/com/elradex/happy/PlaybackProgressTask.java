/*
 * Timer task that sets the activity's progress bar to the audio player's current position; the
 * bar's maximum comes from the same player's duration, so the units match.
 */
package com.elradex.happy;

import java.util.TimerTask;

final class PlaybackProgressTask extends TimerTask {
	final RecordTouchListener touchListener;

	PlaybackProgressTask(RecordTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public final void run() {
		touchListener.activity.progressBar
				.setProgress(touchListener.activity.appLogic.getAudioPlayer().mediaPlayer
						.getCurrentPosition());
	}
}
