package com.elradex.happy.module.account.adapter;

import android.view.View;

/**
 * Attached to every row's content view by UserFollowListAdapter.getView.
 */
final class UserItemClickListener implements View.OnClickListener {

    final UserFollowListAdapter adapter;

    UserItemClickListener(UserFollowListAdapter followListAdapter) {
        adapter = followListAdapter;
    }

    @Override
    public void onClick(View v) {
        // Clicks on the item itself are not handled.
    }
}
