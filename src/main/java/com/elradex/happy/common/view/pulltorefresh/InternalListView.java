/*
 * A list view built on InternalListBase that keeps a reference to its owning
 * PullToRefreshListView, passed to the superclass and also stored here. Its overScrollBy override
 * forwards every argument unchanged, so over-scroll behaviour is whatever InternalListBase
 * defines.
 */
package com.elradex.happy.common.view.pulltorefresh;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
final class InternalListView extends InternalListBase {

	public InternalListView(PullToRefreshListView pullView, Context context, AttributeSet attrs) {
		super(pullView, context, attrs);
		this.pullView = pullView;
	}

	final PullToRefreshListView pullView;

	@Override
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	protected final boolean overScrollBy(int deltaX, int deltaY,
			int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

		return super.overScrollBy(deltaX, deltaY, scrollX,
				scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
	}

}
