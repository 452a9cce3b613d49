/*
 * Turns vertical drags into scrolls of this layout and a refresh state. onInterceptTouchEvent
 * decides when a move becomes a drag, and onTouchEvent then moves the content and updates the
 * loading row. On release it either starts a refresh or just hides the row; subclasses supply the
 * edge checks and the row. refreshing blocks new drags until onRefreshComplete, which hides both
 * rows and scrolls back.
 */
package com.elradex.happy.common.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

/**
 * A vertical layout whose content follows the finger when it is dragged down at the top of the
 * content, or up at its end in Mode.BOTH. Released past the threshold, it starts a refresh and
 * tells the listener; either way the content scrolls back smoothly.
 */
public abstract class PullToRefreshBase extends LinearLayout {

	public enum Mode {
		/** Pull down to refresh only. */
		PULL_FROM_START,
		/** Pull down to refresh, pull up at the end to load more. */
		BOTH
	}

	/** The content moves half as far as the finger. */
	private static final float FRICTION = 2f;
	private static final long SCROLL_BACK_DURATION = 200;

	/** Read by each SmoothScrollRunnable when it is made. */
	Interpolator interpolator = new DecelerateInterpolator();

	private Mode mode = Mode.PULL_FROM_START;
	private PullToRefreshListener listener;
	private SmoothScrollRunnable scrollRunnable;
	private final int touchSlop;
	/**
	 * threshold is 60 dp in pixels, for example 120 px at density 2; a pull of at least that many
	 * scrolled pixels starts a refresh on release.
	 */
	private final int threshold;

	private float initY;
	private boolean dragging;
	private boolean pullingUp;
	/**
	 * Package-visible so that the list view can show its progress bar only while a refresh runs.
	 */
	boolean refreshing;
	/** Direction of the last refresh; kept after onRefreshComplete, as callers read it then. */
	private boolean loadingMore;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
	}

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	/**
	 * Shows the loading row at the start or at the end with the text, or hides it for null.
	 */
	protected abstract void showLoading(boolean atEnd, String text);

	public final void setOnRefreshListener(PullToRefreshListener listener) {
		this.listener = listener;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	/**
	 * True when the last refresh was a pull up that appends a page.
	 */
	public final boolean isLoadingMore() {
		return loadingMore;
	}

	public final boolean isPullingDown() {
		return !loadingMore;
	}

	public final void onRefreshComplete() {
		refreshing = false;
		showLoading(false, null);
		showLoading(true, null);
		smoothScrollTo(0);
	}

	final void scrollToY(int y) {
		scrollTo(0, y);
	}

	private void smoothScrollTo(int y) {
		if (scrollRunnable != null) {
			scrollRunnable.stop();
		}
		if (getScrollY() != y) {
			scrollRunnable = new SmoothScrollRunnable(this, getScrollY(), y, SCROLL_BACK_DURATION, null);
			post(scrollRunnable);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Each new gesture starts undecided, and the start y is the reference for both the
			// slop test and the scroll distance.
			initY = event.getY();
			dragging = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && !dragging && !refreshing) {
			float dy = event.getY() - initY;
			if (dy > touchSlop && isReadyForPullStart()) {
				pullingUp = false;
				dragging = true;
			} else if (dy < -touchSlop && mode == Mode.BOTH && isReadyForPullEnd()) {
				pullingUp = true;
				dragging = true;
			}
			// A scroll-back that is still running would fight the finger, so it is stopped once
			// the drag is taken.
			if (dragging && scrollRunnable != null) {
				scrollRunnable.stop();
			}
		}
		// Returning true takes the rest of the gesture away from the list and sends it to
		// onTouchEvent.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!dragging) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// The content moves half the finger's distance: a 150 px pull down gives -75. That is
			// past a 60 px threshold, so the label becomes the release text plus 刷新.
			int y = Math.round((initY - event.getY()) / FRICTION);
			// The clamp keeps a pull down at scroll 0 or less and a pull up at 0 or more, so
			// moving back past the start stops there instead of scrolling the other way.
			y = pullingUp ? Math.max(y, 0) : Math.min(y, 0);
			scrollToY(y);
			showLoading(pullingUp, (Math.abs(y) >= threshold ? "松开" : pullingUp ? "上拉" : "下拉")
					+ (pullingUp ? "加载更多" : "刷新"));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			if (Math.abs(getScrollY()) >= threshold) {
				refreshing = true;
				loadingMore = pullingUp;
				showLoading(pullingUp, pullingUp ? "正在加载..." : "正在刷新...");
			} else {
				showLoading(pullingUp, null);
			}
			smoothScrollTo(0);
			// The listener may complete at once (no more pages), so it goes last.
			if (refreshing && listener != null) {
				if (pullingUp) {
					listener.onLoadMore();
				} else {
					listener.onRefresh();
				}
			}
			break;
		}
		return true;
	}

}
