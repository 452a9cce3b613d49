/*
 * Shows a paged list of the users a user follows. The user is the intent's userId extra, or else
 * the logged-in user's id. It reuses the fans layout and its fans_list view. initListener fetches
 * page pageNo of 20 rows through fetchFriendList, and onComplete handles the ATTENTION_LIST reply.
 * The first reply creates a UserFollowListAdapter, which also receives userId; later replies are
 * appended or replace the rows. hasFullPage then sets the pull mode and gates onLoadMore.
 */
package com.elradex.happy.module.account;

import android.view.View;
import android.widget.TextView;

import com.elradex.happy.R;
import com.elradex.happy.common.base.BaseActivity;
import com.elradex.happy.common.view.pulltorefresh.PullToRefreshBase.Mode;
import com.elradex.happy.common.view.pulltorefresh.PullToRefreshListView;
import com.elradex.happy.common.view.pulltorefresh.PullToRefreshListener;
import com.elradex.happy.logic.service.ServiceListener;
import com.elradex.happy.logic.service.ServiceListener.ActionTypes;
import com.elradex.happy.module.account.adapter.UserFollowListAdapter;

import java.util.List;

public class UserListActivity extends BaseActivity implements
		PullToRefreshListener, ServiceListener {

	public UserFollowListAdapter adapter;
	/**
	 * One counter per screen, so a new screen starts on page 1. onRefresh resets it to 1.
	 */
	public int pageNo = 1;
	public PullToRefreshListView listView;

	private TextView backButton, titleView;
	
	private int userId;

	// A full last page means another page may follow
	private boolean hasFullPage() {
		boolean ok = false;
		if (adapter != null) {
			int count = adapter.getCount();
			// Example: 60 rows gives true and another page may be asked for; 59 rows or 0 rows
			// gives false.
			ok = count == 0 ? false : count % 20 == 0;
		}

		return ok;
	}

	@Override
	public final void initView() {
		setContentView(R.layout.user_fans_layout);
		// When the extra is absent, the list shows whom the logged-in user follows.
		userId = getIntent().getIntExtra("userId", appLogic.getStorage().getLoginUser().getId());
	}

	@Override
	public final void initData() {
		backButton = (TextView) findViewById(R.id.back_button);
		titleView = (TextView) findViewById(R.id.title_view);
		titleView.setText("关注列表");
		backButton.setOnClickListener(this);
		
		listView = (PullToRefreshListView) findViewById(R.id.fans_list);
		listView.setOnRefreshListener(this);
	}

	@Override
	public final void initListener() {
		// The page size 20 has to match the 20 in hasFullPage for the full-page test to hold.
		appLogic.getServices().getServices().fetchFriendList(userId, pageNo, 20, this);
	}

	@Override
	public final void onComplete(ActionTypes actionType) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onComplete(ActionTypes actionType, Object attachment,
			Object result) {
		switch (actionType) {
		case ATTENTION_LIST:
			// A null result is skipped entirely; a non-null one is cast to a raw List.
			if (result != null) {
				listView.onRefreshComplete();

				List data = (List) result;

				boolean append = listView.isLoadingMore();
				if (adapter == null) {
					// Unlike the other list screens, this adapter is also given userId when it is
					// created.
					adapter = new UserFollowListAdapter(this, appLogic, userId);
					adapter.setList(data);
					listView.setAdapter(adapter);
				} else {
					// A load-more result goes after the shown rows; a refresh replaces them.
					if (append) {
						adapter.appendList(data);
					} else {
						adapter.setList(data);
					}
					adapter.notifyDataSetChanged();
				}

				// A full last page keeps load-more available from the bottom; a short one leaves
				// only pull-to-refresh from the top.
				listView.setMode(hasFullPage() ? Mode.BOTH : Mode.PULL_FROM_START);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public final void onRefresh() {
		// Going back to page 1 makes the next request fetch the list from its start.
		pageNo = 1;
		initListener();
	}

	@Override
	public final void onLoadMore() {
		if (adapter != null) {
			if (hasFullPage()) {
				// Example: 40 shown rows moves pageNo from 2 to 3 before the fetch is sent.
				pageNo += 1;
				initListener();
			} else {
				listView.onRefreshComplete();
			}
		} else {
			// With no adapter yet there is nothing to extend, so only the loading indicator is
			// closed.
			listView.onRefreshComplete();
		}
	}
}
