/*
 * Each second adds one to the elapsed count, shows it as, for example, 5s, and reposts itself. The
 * tick that shows 60s is the last one that reposts.
 */
package com.elradex.happy;

final class RecordTickRunnable implements Runnable {
	final MainActivity activity;

	RecordTickRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override public final void run() {
		activity.elapsedSeconds = 1 + activity.elapsedSeconds;
		int elapsedMillis = 1000 * activity.elapsedSeconds;
		if (elapsedMillis <= 60000) {
			activity.timeView.setText(new StringBuilder(String.valueOf(elapsedMillis / 1000)).append(
					"s").toString());
			activity.mHandler.postDelayed(activity.secondTicker, 1000L);
		}
	}
}
