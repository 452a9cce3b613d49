/*
 * The two callbacks the pull view calls on a release past the threshold, one for each direction.
 */
package com.elradex.happy.common.view.pulltorefresh;

public interface PullToRefreshListener {

	/**
	 * Pulled down at the top: load the first page again.
	 */
	void onRefresh();

	/**
	 * Pulled up at the end (Mode.BOTH only): append the next page.
	 */
	void onLoadMore();

}
