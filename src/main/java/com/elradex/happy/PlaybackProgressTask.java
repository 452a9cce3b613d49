package com.elradex.happy;

import java.util.TimerTask;

/**
 * Runs on the timer's thread every 10 ms. It copies the player position into the progress bar.
 */
final class PlaybackProgressTask extends TimerTask {
	final RecordTouchListener outer;

	PlaybackProgressTask(RecordTouchListener outer) {
		this.outer = outer;
	}

	@Override
	public final void run() {
		outer.activity.progressBar
				.setProgress(outer.activity.appLogic.getAudioPlayer().mediaPlayer
						.getCurrentPosition());
	}
}
