/*
 * Shows the newest voices in a pull-to-refresh list, fetched 20 at a time through fetchVoiceList.
 * A load starts on view creation, on resume, on pull-down, on load-more and on a handler message,
 * and each load calls loadVoices with the shared pageNumber. onComplete creates or updates the
 * adapter and then registers its download listener, which onDestroyView unregisters. onLoadMore is
 * the only path that advances pageNumber, and it does so only after a full page of 20.
 */
package com.elradex.happy.module.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elradex.happy.R;
import com.elradex.happy.common.base.BaseFragment;
import com.elradex.happy.common.view.WaitDialog;
import com.elradex.happy.common.view.pulltorefresh.PullToRefreshBase;
import com.elradex.happy.common.view.pulltorefresh.PullToRefreshListView;
import com.elradex.happy.common.view.pulltorefresh.PullToRefreshListener;
import com.elradex.happy.logic.service.ServiceListener;
import com.elradex.happy.module.main.adapter.VoiceAdapter;

import java.util.List;

public final class NewVoiceFragment extends BaseFragment implements
		Handler.Callback, PullToRefreshListener, ServiceListener {

	/**
	 * The page counter of this fragment, starting at 1.
	 */
	private int pageNumber = 1;

	private Handler mHandler;

	public PullToRefreshListView listView;

	public VoiceAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		setContentView(R.layout.fragment_main_newvoice);

		NewVoiceReloader callback = new NewVoiceReloader(this);

		WaitDialog.showWithMessage(getActivity(), "加载中...", true, callback);

		// Pull to refresh list view
		listView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		listView.setOnRefreshListener(this);

		loadVoices();

		mHandler = new Handler(this);
		// Stored in the session map under "newsvoice"; a message whose what is 10001 sent to this
		// handler reloads page one.
		appController.getSessionMap().put("newsvoice", mHandler);
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads from page one, which replaces the list.
		pageNumber = 1;
		loadVoices();
	}

	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The adapter exists only after the first list result, so a view destroyed before then has
		// nothing to unregister.
		if (adapter != null) {
			adapter.unregisterDownloadListener();
		}
	}
	
	private void loadVoices() {
		appController.getServices().getServices().fetchVoiceList(0, pageNumber, 20, this);
	}
	
	/**
	 * 是否有更多数据
	 */
	private boolean hasMoreData() {
		if (adapter != null) {
			int count = adapter.getCount();
			// Counts such as 20 or 60 report more data; 45 or 0 do not.
			if (count != 0 && ((count % 20) == 0)) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onComplete(ActionTypes type, Object sender, Object data) {
		switch (type) {
		case VOICE_LIST:
			WaitDialog.dismissLoading(false);
			listView.onRefreshComplete();
			List list = (List) data;

			// When insert is true the result is appended as a further page. Otherwise, and always
			// for page one, it replaces the whole list.
			boolean insert = listView.isLoadingMore() && pageNumber > 1;
			// The first result creates and attaches the adapter; later results replace or append
			// rows and notify the list.
			if (adapter == null) {
				adapter = new VoiceAdapter(activity,
						appController);
				adapter.setList(list);
				listView.setAdapter(adapter);
			} else {
				if (insert) {
					adapter.appendList(list);
				} else {
					adapter.setList(list);
				}
				adapter.notifyDataSetChanged();
			}
			// Runs after every VOICE_LIST result, not only when the adapter is first created.
			adapter.registerDownloadListener();
			listView
					.setMode(hasMoreData() ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
			break;
		default:
			break;
		}
	}

	@Override
	public void onComplete(ActionTypes type) {
		WaitDialog.dismissLoading(false);
	}

	@Override
	public void onRefresh() {
		pageNumber = 1;
		loadVoices();
	}

	@Override
	public void onLoadMore() {
		// No fetch starts without an adapter or a full last page, so the loading footer is
		// completed at once.
		if (adapter != null) {
			if (hasMoreData()) {
				pageNumber++;
				loadVoices();
			} else {
				listView.onRefreshComplete();
			}
		} else {
			listView.onRefreshComplete();
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 10001:
			pageNumber = 1;
			loadVoices();
			break;
		}
		return false;
	}
}
