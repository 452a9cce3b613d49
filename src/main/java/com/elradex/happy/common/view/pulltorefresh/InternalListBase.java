/*
 * A ListView with two edge checks that compare the first or last data row against the list's
 * padded top or bottom.
 */
package com.elradex.happy.common.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * The list inside PullToRefreshListView. The edge checks look at the first and last data rows,
 * since the loading rows around them may be 0 px high and then are not laid out.
 */
class InternalListBase extends ListView {

	InternalListBase(PullToRefreshListView pullView, Context context, AttributeSet attrs) {
		super(context, attrs);
		// The XML attributes are shared with the pull view; its id stays with the pull view.
		setId(android.R.id.list);
	}

	/**
	 * True when the first data row is fully in view, or there is none.
	 */
	final boolean isAtTop() {
		// This is the child index of the first data row: with one header and first visible
		// position 0 it is 1. Once the list has scrolled past the row, say to first visible
		// position 2, it is -1 and the list is not at the top.
		int first = getHeaderViewsCount() - getFirstVisiblePosition();
		View row = getChildAt(first);
		return first >= 0 && (row == null || row.getTop() >= getPaddingTop());
	}

	/**
	 * True when the last data row is fully in view, or there is none.
	 */
	final boolean isAtBottom() {
		int last = getCount() - getFooterViewsCount() - 1;
		View row = getChildAt(last - getFirstVisiblePosition());
		return last < getHeaderViewsCount() || (row != null && row.getBottom() <= getHeight() - getPaddingBottom());
	}

}
