/*
 * Holds one row's views for UserFollowListAdapter so getView can rebind a recycled row without
 * lookups; actionView and followContainer stay null when the list belongs to someone other than
 * the logged-in user, since no action pane is built.
 */
package com.elradex.happy.module.account.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elradex.happy.common.view.ListHorizontalScroll;
import com.elradex.happy.common.view.RoundAngleImageView;

public final class UserViewHolder {
    ListHorizontalScroll scrollView;
    View contentView;
    View actionView;
    RoundAngleImageView avatar;
    TextView nameText;
    TextView timeText;
    LinearLayout followContainer;
    final UserFollowListAdapter adapter;

    public UserViewHolder(UserFollowListAdapter adapter) {
        this.adapter = adapter;
    }
}
