/*
 * Horizontal scroll row in a list whose swipe snaps either closed or open when the finger lifts,
 * coordinated with a shared BaseScrollListAdapter. bind ties the row to its adapter, list position
 * and ScrollCallback. Touch handling blocks swipes while the adapter is not loaded or another row
 * is open, and on release picks a target and starts a Handler-driven animation. handleMessage
 * moves the scroll by a fixed step every 10 ms until the target is reached, and the callback is
 * told whether the row ends open.
 */
package com.elradex.happy.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.elradex.happy.common.base.BaseScrollListAdapter;

public class ListHorizontalScroll extends HorizontalScrollView implements Handler.Callback {

	private Context mContext;
	private ScrollCallback scrollCallback;
	
	private boolean scrollingLeft = true;
	private int currentX, targetX, position;
	private boolean animating = false;
	int screenWidth;
	private int step = 0;
	private BaseScrollListAdapter scrollGroup;
	private Handler mHandler;
	
	public ListHorizontalScroll(Context context) {
		this(context, null);
		mContext = context;
	}
	
	public ListHorizontalScroll(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		mContext = context;
	}

	public ListHorizontalScroll(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		mHandler = new Handler(this);
		
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
	}

	/**
	 * Must run before the first touch reaches onTouchEvent, which reads the adapter's items list.
	 */
	public final void bind(ScrollCallback scrollCallback, BaseScrollListAdapter group, int position) {
		this.scrollCallback = scrollCallback;
		scrollGroup = group;
		this.position = position;
	}
	private boolean isOtherRowOpen() {
		return scrollGroup != null && scrollGroup.isScrolled() && scrollGroup.getSelectedPosition() != position;
	}
	
	/**
	 * The distance is covered in ten steps: from 150 to 0 gives step -15 and scrollingLeft true.
	 * Integer division turns distances under 10 px into a step of 0, which ends on the first tick.
	 * Callers set animating themselves.
	 */
	private void startScroll(int from, int to) {
		currentX = from;
		targetX = to;
		step = (to - from) / 10;
		scrollingLeft = step < 0;
		mHandler.sendEmptyMessage(0);
	}
	
	public final void scrollToStart() {
		scrollCallback.onScrollStateChanged(false);
		currentX = scrollGroup.getItemWidth();
		targetX = 0;
		animating = true;
		step = (targetX - currentX) / 10;
		scrollingLeft = step < 0;
		mHandler.sendEmptyMessage(0);
	}

	@Override
	public void fling(int velocityX) {
		// Slows flings fiftyfold, so a 5000 px/s fling becomes 100 px/s.
		int limitVelocity = velocityX / 50;
		super.fling(limitVelocity);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
		case 0:
			if (animating) {
				currentX += step;
				// The animation is flagged done once currentX reaches or passes targetX, but that
				// position is still drawn and one more message is posted, which then does nothing.
				if ((scrollingLeft && currentX <= targetX) || (!scrollingLeft && currentX >= targetX)) {
					animating = false;
				}
				scrollTo(currentX, 0);
				invalidate();
				postInvalidate();
				mHandler.sendEmptyMessageDelayed(0, 10);
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While the adapter isn't loaded no touch is intercepted. While another row is open every
		// touch is taken from the children, so this row's release branch refreshes the adapter
		// instead of opening.
		return scrollGroup != null && !scrollGroup.isLoaded() ? false : isOtherRowOpen() ? true : super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (scrollGroup != null && !scrollGroup.isLoaded()) {
			return false;
		}
			
		// register this row with the adapter's list of touched rows
		if (!scrollGroup.items.contains(this)) {
			scrollGroup.items.add(this);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downScrollX = getScrollX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			if (isOtherRowOpen()) {
				scrollGroup.notifyDataSetChanged();
				scrollGroup.removeScroll(this);
				return true;
			}
			animating = true;
			// With an item width of 200, a release at 90 px (below 100) animates back to 0, while
			// 120 px animates open unless the adapter already reports a scrolled row.
			if (getScrollX() < scrollGroup.getItemWidth() / 2) {
				startScroll(getScrollX(), 0);
				if (scrollCallback != null) {
					scrollCallback.onScrollStateChanged(false);
				}
			} else if (!scrollGroup.isScrolled()) {
				startScroll(getScrollX(), screenWidth);
				if (scrollCallback != null) {
					scrollCallback.onScrollStateChanged(true);
				}
			}
			scrollGroup.removeScroll(this);
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves are consumed without scrolling while two or more rows are registered or
			// another row is open.
			if (scrollGroup.items.size() >= 2) {
				return true;
			} else if (isOtherRowOpen()) {
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	int downScrollX;
}
