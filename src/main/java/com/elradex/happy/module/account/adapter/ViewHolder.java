/*
 * Holds one row's views for FollowListAdapter, filled once when getView inflates the row and read
 * back from the row's tag on reuse; getView sets all its view fields, the action pane included,
 * for every row.
 */
package com.elradex.happy.module.account.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elradex.happy.common.view.ListHorizontalScroll;
import com.elradex.happy.common.view.RoundAngleImageView;

public final class ViewHolder {
    ListHorizontalScroll scrollView;
    View contentView;
    View actionView;
    RoundAngleImageView avatar;
    TextView nameText;
    TextView timeText;
    LinearLayout followContainer;
    final FollowListAdapter adapter;

    public ViewHolder(FollowListAdapter adapter) {
        this.adapter = adapter;
    }
}
