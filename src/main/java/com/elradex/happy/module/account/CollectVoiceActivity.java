/*
 * Shows a paged list of voice items collected by a user. The user is the intent's userId extra, or
 * else the logged-in user. initListener asks the service for page pageNo with 20 rows per page,
 * and the service answers through onComplete with COLLECT_VOICE_LIST. That callback builds or
 * updates the VoiceAdapter, then sets the list's pull mode from hasFullPage, which also decides
 * whether onLoadMore asks for another page.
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
import com.elradex.happy.module.main.adapter.VoiceAdapter;

import java.util.List;

public class CollectVoiceActivity extends BaseActivity implements
		PullToRefreshListener, ServiceListener {

	public VoiceAdapter adapter;
	public PullToRefreshListView listView;
	private TextView backButton, titleView;
	
	private int userId;
	/**
	 * One counter per screen, so a new screen starts on page 1. onRefresh resets it to 1.
	 */
	private int pageNo = 1;

	// A full last page means another page may follow
	private boolean hasFullPage() {
		if (adapter != null) {
			int count = adapter.getCount();
			// With 20 rows per page, 40 rows gives true and load-more stays on, while 35 rows
			// gives false; 0 rows also gives false even though 0 % 20 is 0.
			return count == 0 ? false : count % 20 == 0;
		}
		return false;
	}

	@Override
	public final void initView() {
		setContentView(R.layout.collect_voice_layout);
		// When the extra is absent, the screen falls back to the logged-in user's own collection.
		userId = getIntent().getIntExtra("userId", appLogic.getStorage().getLoginUser().getId());
	}

	@Override
	public final void initData() {
		listView = (PullToRefreshListView) findViewById(R.id.fans_list);
		listView.setOnRefreshListener(this);
		
		backButton = (TextView) findViewById(R.id.back_button);
		titleView = (TextView) findViewById(R.id.title_view);
		titleView.setText("收藏的笑话");
		backButton.setOnClickListener(this);
	}

	@Override
	public final void initListener() {
		// The page size 20 here has to match the 20 in hasFullPage, or the full-page test no
		// longer matches what a page can hold.
		appLogic.getServices().getServices().fetchCollectedVoices(userId, pageNo, 20, this);
	}

	@Override
	public final void onComplete(ActionTypes actionType) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onComplete(ActionTypes actionType, Object attachment,
			Object result) {
		switch (actionType) {
		case COLLECT_VOICE_LIST:
			listView.onRefreshComplete();
			
			List data = (List) result;

			// This flag decides below whether the new rows are appended or replace the shown ones.
			boolean append = listView.isLoadingMore();
			// The first result creates the adapter and attaches it to the list; later results
			// reuse it and notify it themselves.
			if (adapter == null) {
				adapter = new VoiceAdapter(this, appLogic);
				adapter.setList(data);

				listView.setAdapter(adapter);
			} else {
				if (append) {
					adapter.appendList(data);
				} else {
					adapter.setList(data);
				}
				adapter.notifyDataSetChanged();
			}

			// BOTH lets the list be pulled from the bottom to load more; PULL_FROM_START keeps
			// only refresh, because a short page means no more rows.
			listView.setMode(hasFullPage() ? Mode.BOTH : Mode.PULL_FROM_START);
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
		pageNo = 1;
		initListener();
	}

	@Override
	public final void onLoadMore() {
		if (adapter != null) {
			// Example: with 40 shown rows pageNo moves from 2 to 3 and a fetch is sent; with 35
			// rows nothing is fetched and the loading indicator is only closed.
			if (hasFullPage()) {
				pageNo += 1;
				initListener();
			} else {
				listView.onRefreshComplete();
			}
		} else {
			listView.onRefreshComplete();
		}
	}
}
