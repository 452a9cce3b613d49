/*
 * Click handler that hides the main activity's rank layout with GONE, so it stops taking layout
 * space.
 */
package com.elradex.happy;

import android.view.View;

final class HideOnClickListener implements View.OnClickListener {
	final MainActivity activity;

	HideOnClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.rankLayout.setVisibility(View.GONE);
	}
}
