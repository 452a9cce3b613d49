package com.elradex.happy.module.account.adapter;

import android.view.View;

/**
 * Attached to every row's content view by getView.
 */
final class ItemClickListener implements View.OnClickListener {

    final FollowListAdapter adapter;

    ItemClickListener(FollowListAdapter followListAdapter) {
        adapter = followListAdapter;
    }

    @Override
    public void onClick(View v) {
        // Clicks on the item itself are not handled.
    }
}
