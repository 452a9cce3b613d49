/*
 * Shows a ranking list fetched in pages of 20 below a header with the logged-in user's avatar,
 * nickname, play number and rank, the last two taken from the Numbers extra. Paging follows
 * pageNo: a refresh requests page 1, load-more moves on only after a full page, and the RANK_LIST
 * result replaces or appends rows. A Handler stored in the app's session map under "rank" lets
 * other code post message 10002 to reload from page 1. onDestroy takes that entry out again.
 */
package com.elradex.happy.module.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.elradex.happy.R;
import com.elradex.happy.common.base.BaseActivity;
import com.elradex.happy.common.bean.Numbers;
import com.elradex.happy.common.view.RoundAngleImageView;
import com.elradex.happy.common.view.pulltorefresh.PullToRefreshBase.Mode;
import com.elradex.happy.common.view.pulltorefresh.PullToRefreshListener;
import com.elradex.happy.common.view.pulltorefresh.PullToRefreshListView;
import com.elradex.happy.logic.service.ServiceListener;
import com.elradex.happy.module.main.adapter.RankListAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * <p>Description : 排行榜界面
 */
public class RankingActivity extends BaseActivity implements
		Handler.Callback, PullToRefreshListener, ServiceListener {

	private int pageNo = 1;
	
	/**
	 * Read from the "numbers" intent extra and may be null, in which case the header's rank and
	 * play number are left unset.
	 */
	private Numbers numbers;
	
	private TextView rankView;
	private RoundAngleImageView avatarView;
	private TextView nicknameView;
	private TextView playNumView;
	
	private PullToRefreshListView listView;
	RankListAdapter adapter;
	private TextView backButton;
	private TextView titleView;
	
	private Picasso picasso;
	private Handler mHandler;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_ranking);
		picasso = Picasso.with(this);
		mHandler = new Handler(this);
		// Registering here replaces any Handler that another screen stored under the same key.
		appLogic.getSessionMap().put("rank", mHandler);
		
		numbers = (Numbers) getIntent().getSerializableExtra("numbers");
	}

	@Override
	public void initData() {
		backButton  = (TextView) findViewById(R.id.left);
		titleView  = (TextView) findViewById(R.id.header_title);
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		
		rankView = (TextView) findViewById(R.id.rank_value);
		avatarView = (RoundAngleImageView) findViewById(R.id.iv_mine);
		nicknameView = (TextView) findViewById(R.id.tv_mine);
		playNumView = (TextView) findViewById(R.id.tv_last_num);
		
		picasso.load(appLogic.getStorage().getLoginUser().getCoverImgUrl()).into(avatarView);
		nicknameView.setText(appLogic.getStorage().getLoginUser().getNickname());
		if(numbers != null){
			playNumView.setText(""+numbers.getPlayNum());
			// Ranks 1 to 3 show a badge drawable and no text; any other value, 0 included, is
			// written out as a number.
			if(numbers.getOrderNum() == 1){
				rankView.setBackgroundResource(R.drawable.first);
			}else if(numbers.getOrderNum() == 2){
				rankView.setBackgroundResource(R.drawable.second);
			}else if(numbers.getOrderNum() == 3){
				rankView.setBackgroundResource(R.drawable.third);
			}else{
				rankView.setText(numbers.getOrderNum() +"");
			}
		}
		
		listView.setOnRefreshListener(this);
		titleView.setText("排行榜");
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(new RankingItemClickListener(this));
	}

	@Override
	public void initListener() {
		appLogic.getServices().getServices().fetchRankList(appLogic.getStorage().getLoginUser().getId(), pageNo, 20, this);
	}

	@Override
	public void onComplete(ActionTypes actionType) {

	}

	@Override
	public void onComplete(ActionTypes actionType, Object request,
			Object result) {
		switch (actionType) {
		case RANK_LIST:
			if (result != null) {
				listView.onRefreshComplete();
				List voices = (List) result;
				// Because pageNo must be above 1, a load-more gesture that arrives while still on
				// page 1 replaces the rows instead of appending to them.
				boolean isPullUpToRefresh = listView.isLoadingMore() && pageNo > 1;
				if(adapter == null){
					adapter = new RankListAdapter(this, appLogic);
					adapter.setList(voices);
					listView.setAdapter(adapter);
				}else{
					if(isPullUpToRefresh){
						adapter.appendList(voices);
					}else{
						adapter.setList(voices);
					}
					adapter.notifyDataSetChanged();
				}
				
				listView.setMode(canLoadMore() ?Mode.BOTH : Mode.PULL_FROM_START);
				// An order number of 0 is displayed as one past all the rows loaded. For example,
				// 20 entries shows "21".
				if (null != numbers && numbers.getOrderNum() == 0) {
					rankView.setText((adapter.getCount() + 1)+"");
				}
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
	 * Same full-page rule as the message list: a count that is a nonzero multiple of 20, such as
	 * 20 or 60, allows another page.
	 */
	private boolean canLoadMore() {
		int count = adapter != null ? adapter.getCount() : 0;
		if (count == 0)
			return false;
		return (count % 20 == 0);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Resets to page 1 before fetching, so the result replaces the list rather than being
		// appended to it.
		case 10002:
			pageNo = 1;
			initListener();
			break;

		default:
			break;
		}
		// Returning false tells Handler the callback did not fully handle the message, so
		// Handler's own handleMessage still runs.
		return false;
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The shared map would otherwise keep this finished screen through its Handler.
		if (appLogic.getSessionMap().get("rank") == mHandler)
			appLogic.getSessionMap().remove("rank");
	}

}
