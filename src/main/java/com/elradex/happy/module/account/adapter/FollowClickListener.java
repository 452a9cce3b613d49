/*
 * Scrolls a tapped row back to its start, then sends the logged-in user's follow request for the
 * row's user.
 */
package com.elradex.happy.module.account.adapter;

import android.view.View;

import com.elradex.happy.common.bean.User;

final class FollowClickListener implements View.OnClickListener {
    private final ViewHolder holder;
    private final User user;
    final FollowListAdapter adapter;

    FollowClickListener(FollowListAdapter adapter, ViewHolder holder, User user) {
        this.adapter = adapter;
        this.holder = holder;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        holder.scrollView.scrollToStart();
        // The adapter is passed as the listener, so its onComplete callbacks show the result
        // toast.
        adapter.logic.getServices().getServices().attentionUser(adapter.logic.getStorage().getLoginUser().getId(), user.getFocusid(), adapter);
    }
}
