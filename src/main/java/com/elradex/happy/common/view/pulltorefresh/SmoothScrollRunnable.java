package com.elradex.happy.common.view.pulltorefresh;

import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Smoothly scrolls the pull-to-refresh view from a start Y to a target Y.
 */
final class SmoothScrollRunnable implements Runnable {

	/**
	 * Interpolator comes from the pull view at construction, so a later change there does not
	 * affect a scroll already running.
	 */
	private final Interpolator mInterpolator;
	private final int startY;
	private final int targetY;
	private final long duration;
	private ScrollCallback callback;

	final PullToRefreshBase pullView;
	private boolean running = true;

	private long mStartTime = -1;
	private int mCurrentY = -1;

	public SmoothScrollRunnable(PullToRefreshBase pullView, int startY, int targetY, long duration, ScrollCallback callback) {
		this.pullView = pullView;

		this.startY = startY;
		this.targetY = targetY;
		this.mInterpolator = pullView.interpolator;
		this.duration = duration;
		this.callback = callback;
	}

	@Override
	public final void run() {

		/**
		 * Only set mStartTime if this is the first time we're starting,
		 * else actually calculate the Y delta
		 */
		if (mStartTime == -1) {
			mStartTime = System.currentTimeMillis();
		} else {

			/**
			 * Elapsed time is normalized in long to the range 0..1000
			 */
			long normalizedTime = (1000 * (System.currentTimeMillis() - mStartTime)) / duration;
			// Clamped so a late frame never overshoots: 1200 ms elapsed of a 1000 ms duration
			// gives 1200, capped to 1000, and the interpolator gets 1.0. Duration must be nonzero.
			normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

			final int deltaY = Math.round((startY - targetY)
					* mInterpolator.getInterpolation(normalizedTime / 1000f));
			// Example: startY 0, targetY -200, interpolation 0.5 gives deltaY 100, so mCurrentY is
			// -100.
			mCurrentY = startY - deltaY;
			pullView.scrollToY(mCurrentY);
		}

		// If we're not at the target Y, keep going...
		if (running && (targetY != mCurrentY)) {
			// postOnAnimation exists from API 16; older versions fall back to a 16 ms delay, about
			// one frame.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				pullView.postOnAnimation(this);
			} else {
				pullView.postDelayed(this, 16);
			}
		} else {
			// Reached when the target is hit, or when a frame runs after stop(), so the callback
			// fires in both cases.
			if (callback != null) {
				callback.onScrollFinished();
			}
		}
	}

	/**
	 * removeCallbacks drops a pending frame; the flag stops a frame already inside run() from
	 * posting again.
	 */
	public final void stop() {
		running = false;
		pullView.removeCallbacks(this);
	}
}
