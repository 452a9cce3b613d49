/*
 * Scroll callback bound to one list position; each scroll-state change writes the flag and this
 * position into the adapter's shared fields, so the adapter ends up holding the most recent
 * caller's values.
 */
package com.elradex.happy.common.base;

import com.elradex.happy.common.view.ScrollCallback;

final class AdapterScrollListener implements ScrollCallback {

    private final int position;
    final BaseScrollListAdapter adapter;

    AdapterScrollListener(BaseScrollListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onScrollStateChanged(boolean scrolled) {
        // Both writes go straight into package-visible adapter fields, so whichever row reported
        // last wins.
        adapter.scrolled = scrolled;
        adapter.selectedPosition = position;
    }
}
