/*
 * Places an InternalListView in the layout, hangs the two loading rows on it as header and footer,
 * and answers the base class's edge checks from the list. showLoading shows or hides a row and
 * sets its text. It shows the progress bar only during a refresh, and the base sets refreshing
 * before it asks for the running text.
 */
package com.elradex.happy.common.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Pull-to-refresh list. The loading row at the start is the list's header, so data rows start
 * at position 1 in item clicks; the loading row at the end is its footer.
 */
public class PullToRefreshListView extends PullToRefreshBase {

	private final InternalListView listView;
	private final LinearLayout header;
	private final LinearLayout footer;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The list must exist before addLoadingRow, which adds the rows to it. The rows are added
		// here in the constructor, ahead of any setAdapter call.
		listView = new InternalListView(this, context, attrs);
		header = addLoadingRow(false);
		footer = addLoadingRow(true);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public final void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return listView.isAtTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return listView.isAtBottom();
	}

	@Override
	protected void showLoading(boolean atEnd, String text) {
		LinearLayout loading = atEnd ? footer : header;
		loading.setVisibility(text == null ? GONE : VISIBLE);
		if (text != null) {
			// Child 0 is the progress bar and child 1 the text, in the order addLoadingRow adds
			// them.
			loading.getChildAt(0).setVisibility(refreshing ? VISIBLE : GONE);
			((TextView) loading.getChildAt(1)).setText(text);
			if (atEnd) {
				// Selecting the last position, which is the footer, keeps the bottom row in sight
				// as it appears.
				listView.setSelection(listView.getCount() - 1);
			}
		}
	}

	/**
	 * A progress bar and a text, hidden. It sits inside a wrapper row, because a hidden header or
	 * footer of a ListView still takes its height; the wrapper shrinks to 0.
	 */
	private LinearLayout addLoadingRow(boolean atEnd) {
		Context context = getContext();
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		LinearLayout loading = new LinearLayout(context);
		loading.setGravity(Gravity.CENTER);
		loading.setPadding(padding, padding, padding, padding);
		loading.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
		TextView text = new TextView(context);
		text.setPadding(padding, 0, 0, 0);
		loading.addView(text);
		loading.setVisibility(GONE);
		FrameLayout row = new FrameLayout(context);
		row.addView(loading, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		if (atEnd) {
			// false makes the row not selectable, so taps on it are not reported as item clicks.
			listView.addFooterView(row, null, false);
		} else {
			listView.addHeaderView(row, null, false);
		}
		return loading;
	}

}
