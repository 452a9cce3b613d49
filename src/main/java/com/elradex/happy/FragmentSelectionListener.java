/*
 * Passes each selected tab index to the main activity's page indicator, so the indicator shows the
 * same page.
 */
package com.elradex.happy;

import com.elradex.happy.fragment.TabSelectionListener;

final class FragmentSelectionListener implements TabSelectionListener {
	final MainActivity activity;

	FragmentSelectionListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFragmentSelected(int position) {
		activity.pagerIndicator.setCurrentPage(position);
	}
}
