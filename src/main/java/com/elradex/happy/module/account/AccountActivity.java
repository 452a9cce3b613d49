/*
 * Shows a user's profile header and a paged list of that user's voices in a pull-to-refresh list
 * that can also load more at the bottom. initData resolves which user to show and wires the views.
 * initListener requests both the profile and the current page. The service answers through
 * onComplete, which fills the header or sets or appends list rows. onRefresh and onLoadMore change
 * currentPage before calling initListener again, and hasMoreData uses the row count to decide
 * whether loading more stays enabled. The same page size of 20 is used in the request and in that
 * check.
 */
package com.elradex.happy.module.account;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elradex.happy.R;
import com.elradex.happy.common.base.BaseActivity;
import com.elradex.happy.common.bean.LoginUser;
import com.elradex.happy.common.bean.UserVoice;
import com.elradex.happy.common.view.RoundAngleImageView;
import com.elradex.happy.common.view.pulltorefresh.PullToRefreshBase.Mode;
import com.elradex.happy.common.view.pulltorefresh.PullToRefreshListView;
import com.elradex.happy.common.view.pulltorefresh.PullToRefreshListener;
import com.elradex.happy.logic.service.ServiceListener;
import com.elradex.happy.logic.service.ServiceListener.ActionTypes;
import com.elradex.happy.module.main.adapter.VoiceAdapter;
import com.elradex.happy.module.setting.SettingActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AccountActivity extends BaseActivity implements
		PullToRefreshListener, ServiceListener {
	public TextView backButton, settingButton;
	public TextView nicknameView;
	public RoundAngleImageView avatarView;
	public TextView followingView, fansView, collectView;
	/**
	 * Id of the profile shown; initData replaces 0 from the intent with the logged-in user's id.
	 */
	public int userId;

	/**
	 * Each AccountActivity has its own page number, starting at 1. onRefresh sets it back to 1.
	 */
	public int currentPage = 1;
	public PullToRefreshListView listView;
	public VoiceAdapter adapter;

	public Picasso picasso;

	/**
	 * 根据数量判断是否还有更多数据
	 */
	private boolean hasMoreData() {
		boolean hasMore = false;
		if (adapter != null) {
			// Zero rows gives false even though 0 divides by 20, so an empty list never offers
			// loading more.
			int total = adapter.getCount();
			// 能被20整除，判包括下一页
			if (total != 0 && total % 20 == 0) {
				hasMore = true;
			}
		}
		return hasMore;
	}

	@Override
	public final void initView() {
		setContentView(R.layout.activity_account);

		picasso = Picasso.with(this);
	}

	@Override
	public final void initData() {
		// The extra is read as a string and parsed, so it must hold a decimal number; "0" means
		// the logged-in user.
		userId = Integer.parseInt(getIntent().getStringExtra("userId"));
		if (userId == 0) {
			userId = appLogic.getStorage().getLoginUser().getId();
		}

		listView = (PullToRefreshListView) findViewById(R.id.listView);
		backButton = (TextView) findViewById(R.id.back);
		settingButton = (TextView) findViewById(R.id.setting);
		nicknameView = (TextView) findViewById(R.id.nickname);
		avatarView = (RoundAngleImageView) findViewById(R.id.avatar);
		followingView = (TextView) findViewById(R.id.following);
		fansView = (TextView) findViewById(R.id.fans);
		collectView = (TextView) findViewById(R.id.collect);

		listView.setOnRefreshListener(this);

		backButton.setOnClickListener(this);
		// Settings are only reachable on the logged-in user's own profile; on other profiles the
		// button is hidden and gets no click listener.
		if (appLogic.getStorage().getLoginUser().getId() != userId) {
			settingButton.setVisibility(View.GONE);
		} else {
			settingButton.setOnClickListener(this);
		}
		followingView.setOnClickListener(this);
		fansView.setOnClickListener(this);
		collectView.setOnClickListener(this);

	}

	@Override
	public final void initListener() {

		// Both requests run on every call, so refreshing and loading more also reload the profile
		// header.
		appLogic.getServices().getServices().fetchUserInfo(userId, this);
		appLogic.getServices().getServices()
				.fetchVoiceList(userId, currentPage, 20, this);
	}

	@Override
	public final void onComplete(ActionTypes type) {

	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onComplete(ActionTypes type, Object status, Object data) {

		switch (type) {
		case USER_INFO:
			if (data != null) {
				LoginUser userData = (LoginUser) data;
				picasso.load(userData.getCoverImgUrl())
						.error(R.drawable.default_avatar_icon)
						.placeholder(R.drawable.default_avatar_icon)
						.into(avatarView);
				nicknameView.setText(userData.getNickname());
				followingView.setText("关注\n" + userData.getFocusNum());
				fansView.setText("粉丝\n" + userData.getFansNum());
				collectView.setText("收藏\n" + userData.getCollcationNum());
			}
			break;
		case VOICE_LIST:
			listView.onRefreshComplete();
			List<UserVoice> voiceList = (List<UserVoice>) data;
			// Read before the data is applied; true means this response answers onLoadMore, so
			// rows are appended instead of replacing the list.
			boolean append = listView.isLoadingMore();
			// The first response creates and attaches the adapter; notifyDataSetChanged is only
			// called for later updates to an existing adapter.
			if (adapter == null) {
				adapter = new VoiceAdapter(this, appLogic);
				adapter.setList(voiceList);
				listView.setAdapter(adapter);
			} else {
				if (append) {
					adapter.appendList(voiceList);
				} else {
					adapter.setList(voiceList);
				}
				adapter.notifyDataSetChanged();
			}

			// Bottom loading stays on only while the row count is a full multiple of 20: after two
			// full pages (40 rows) it stays on, and after 35 rows only pull-down refresh remains.
			listView.setMode(hasMoreData() ? Mode.BOTH : Mode.PULL_FROM_START);

			break;
		default:
			break;
		}

	}

	// 刷新
	@Override
	public final void onRefresh() {
		currentPage = 1;
		initListener();
	}

	// 加载更多
	@Override
	public final void onLoadMore() {
		if (adapter != null) {
			if (hasMoreData()) {
				// The page advances before the request so initListener asks for the next page; a
				// refresh sets it back to 1.
				currentPage++;
				initListener();
			} else {
				// Nothing more to fetch, so the loading indicator is closed without a request.
				listView.onRefreshComplete();
			}
		} else {
			// No list has arrived yet, so loading more has nothing to extend.
			listView.onRefreshComplete();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.setting:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		case R.id.following: {
			Intent intent = new Intent(this, UserListActivity.class);
			intent.putExtra("userId", userId);
			startActivity(intent);
			break;
		}
		case R.id.fans: {
			Intent intent = new Intent(this, UserFansActivity.class);
			intent.putExtra("userId", userId);
			startActivity(intent);
			break;
		}
		case R.id.collect: {
			Intent intent = new Intent(this, CollectVoiceActivity.class);
			intent.putExtra("userId", userId);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refetches only the profile so the header counts are current when the screen returns; the
		// voice list is left unchanged.
		appLogic.getServices().getServices().fetchUserInfo(userId, this);
	}
}
