/*
 * PullToRefreshBase passes null for this callback, so its scroll-backs report to no one.
 */
package com.elradex.happy.common.view.pulltorefresh;

/**
 * Told by SmoothScrollRunnable when its scroll ends or is stopped.
 */
interface ScrollCallback {

	void onScrollFinished();

}
