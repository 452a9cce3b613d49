/*
 * Shows the logged-in user's messages as a pull-to-refresh list fetched in pages of 20.
 * initListener requests the page held in pageNo, with this activity as the service listener.
 * onRefresh resets to page 1, and onLoadMore moves to the next page only while canLoadMore allows
 * it. The MESSAGE_LIST result in onComplete either builds the adapter, replaces its rows or
 * appends to them, and then picks the list mode from the row count.
 */
package com.elradex.happy.module.main;

import android.view.View;
import android.widget.TextView;

import com.elradex.happy.R;
import com.elradex.happy.common.base.BaseActivity;
import com.elradex.happy.common.view.pulltorefresh.PullToRefreshBase.Mode;
import com.elradex.happy.common.view.pulltorefresh.PullToRefreshListener;
import com.elradex.happy.common.view.pulltorefresh.PullToRefreshListView;
import com.elradex.happy.logic.service.ServiceListener;
import com.elradex.happy.module.main.adapter.MessageAdapter;

import java.util.List;

/**
 * <p>
 * Description : 消息中心列表
 */
public class MessageActivity extends BaseActivity implements PullToRefreshListener, ServiceListener{

	/**
	 * The page number belongs to this screen, so a new one starts on page 1.
	 */
	private int pageNo = 1;

	public PullToRefreshListView listView;
	/**
	 * Stays null until the first non-null message result arrives; onLoadMore and canLoadMore treat
	 * null as an empty list.
	 */
	public MessageAdapter adapter;
	private TextView backButton;
	private TextView titleView;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_message);
		
	}

	@Override
	public void initData() {
		backButton  = (TextView) findViewById(R.id.left);
		titleView  = (TextView) findViewById(R.id.header_title);
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		listView.setOnRefreshListener(this);
		
		titleView.setText("消息列表");
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(new MessageItemClickListener(this));
	}

	@Override
	public void initListener() {
		// The page size 20 here must match the divisor in canLoadMore, or full and partial pages
		// would be judged wrongly.
		appLogic.getServices().getServices().fetchMessageList(appLogic.getStorage().getLoginUser().getId(), -1, pageNo, 20, this);
	}

	@Override
	public void onComplete(ActionTypes actionType) {
		
	}

	@Override
	public void onComplete(ActionTypes actionType, Object request,Object result) {
		switch (actionType) {
		case MESSAGE_LIST:
			if(result != null){
				// Every non-null result, whether from a refresh or a further page, also issues
				// setMessageRead for the user.
				appLogic.getServices().getServices().setMessageRead(appLogic.getStorage().getLoginUser().getId(), this);
				listView.onRefreshComplete();
				
				List messages = (List)result;
				
				// A load-more result is appended; a refresh replaces the list.
				boolean isPullUpToRefresh = listView.isLoadingMore();
				if(adapter == null){
					adapter = new MessageAdapter(this);
					adapter.setList(messages);
					listView.setAdapter(adapter);
				}else{
					if(isPullUpToRefresh){
						adapter.appendList(messages);
					}else{
						adapter.setList(messages);
					}
					adapter.notifyDataSetChanged();
				}
				// Pull-up loading stays enabled only while the row count suggests another full
				// page may follow.
				listView.setMode(canLoadMore() ?Mode.BOTH : Mode.PULL_FROM_START);
				
			}
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		initListener();
	}

	@Override
	public void onLoadMore() {
		if (adapter != null) {

			if (canLoadMore()) {
				pageNo++;
				initListener();
			} else {// all loaded
				listView.onRefreshComplete();
			}
		} else // adapter == null
		{
			listView.onRefreshComplete();
		}
	}
	
	/**
	 * Infers more pages from a full last page: 40 rows gives true, 35 gives false, and 0 rows or
	 * no adapter gives false. A total that is an exact multiple of 20 allows one more request,
	 * which may return nothing new.
	 */
	private boolean canLoadMore() {
		int count = adapter != null ? adapter.getCount() : 0;
		if (count == 0)
			return false;
		return (count % 20 == 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;

		default:
			break;
		}
	}

}
