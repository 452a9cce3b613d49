/*
 * Dismiss callback that calls the activity's onPause and then onResume directly, so both lifecycle
 * methods rerun in that order.
 */
package com.elradex.happy;

import com.elradex.happy.common.view.DismissCallback;

/**
 * 关闭时通过暂停再恢复来刷新页面
 */
final class PageRefresher implements DismissCallback {
	final MainActivity activity;

	PageRefresher(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		activity.onPause();
		activity.onResume();
	}
}
