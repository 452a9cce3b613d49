/*
 * Drives PullToRefreshListView with synthetic touch sequences inside a bare Activity and checks
 * which listener callback fires. Each test builds a three-row list in a given mode, records
 * listener calls into a shared buffer, drags, then reads the buffer and the visibility of the
 * header's loading row.
 */
package com.elradex.happy.common.view.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pull-to-refresh list as a list screen uses it, driven by real touch drags. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {
	/**
	 * Callback names are appended in call order, so one string compare checks both which callbacks
	 * ran and how many times.
	 */
	private final StringBuilder calls = new StringBuilder();

	private PullToRefreshListView list(PullToRefreshBase.Mode mode) {
		PullToRefreshListView pull = new PullToRefreshListView(RuntimeEnvironment.getApplication());
		pull.setMode(mode);
		pull.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1,
				new String[] {"a", "b", "c"}));
		pull.setOnRefreshListener(new PullToRefreshListener() {
			public void onRefresh() {
				calls.append("refresh ");
			}

			public void onLoadMore() {
				calls.append("more ");
			}
		});
		// Attaching to a set-up activity and idling the main looper measures and lays out the list
		// before any touch arrives.
		Robolectric.buildActivity(Activity.class).setup().get().setContentView(pull);
		shadowOf(Looper.getMainLooper()).idle();
		return pull;
	}

	private static void drag(View view, float from, float to) {
		// A 20 px first move starts the drag in its direction before the jump to the end point;
		// 100 to 400 gives y values 100, 120, 400, 400.
		float step = Math.signum(to - from) * 20;
		float[] ys = {from, from + step, to, to};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 4; i++) {
			// The events are 16 ms apart, all at x 240.
			MotionEvent event = MotionEvent.obtain(0, i * 16, actions[i], 240, ys[i], 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	private static View header(PullToRefreshListView pull) {
		ListView listView = pull.findViewById(android.R.id.list);
		// Position 0 of the wrapping adapter is the header container, and its first child is the
		// loading row whose visibility is checked.
		return ((ViewGroup) ((HeaderViewListAdapter) listView.getAdapter()).getView(0, null, listView)).getChildAt(0);
	}

	/** A long drag down at the top refreshes with the loading row shown; completing hides it. */
	@Test
	public void pullDownAtTopRefreshesUntilComplete() {
		PullToRefreshListView pull = list(PullToRefreshBase.Mode.PULL_FROM_START);
		drag(pull, 100, 400);
		assertEquals("refresh ", calls.toString());
		assertEquals(View.VISIBLE, header(pull).getVisibility());
		pull.onRefreshComplete();
		assertEquals(View.GONE, header(pull).getVisibility());
	}

	/** A drag short of the threshold does nothing. */
	@Test
	public void shortDragDoesNothing() {
		// 100 px of travel must stay under the threshold that the 300 px drags cross.
		drag(list(PullToRefreshBase.Mode.BOTH), 100, 200);
		assertEquals("", calls.toString());
	}

	/** A drag up at the end loads more in Mode.BOTH only. */
	@Test
	public void pullUpAtEndLoadsMoreOnlyInModeBoth() {
		drag(list(PullToRefreshBase.Mode.BOTH), 400, 100);
		// Both drags append to the same buffer, so a single "more " shows the PULL_FROM_START list
		// loaded nothing.
		drag(list(PullToRefreshBase.Mode.PULL_FROM_START), 400, 100);
		assertEquals("more ", calls.toString());
	}
}
