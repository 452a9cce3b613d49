/*
 * Switches fragments in one container to follow the checked button of a RadioGroup. Construction
 * registers it as the group's listener and numbers the RadioButton children once. Tabs added
 * through addTab take keys 0, 1, 2 in call order, so they must be added in the same order as the
 * buttons. Each change of check hides the current tab's fragment and adds, re-attaches or shows
 * the new one in one transaction, then reports the index to the listener.
 */
package com.elradex.happy.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;

public final class TabManager implements
		RadioGroup.OnCheckedChangeListener {
	private FragmentActivity mActivity;
	private RadioGroup radioGroup;
	private int mContainerId;
	private FragmentManager fragmentManager;
	private ArrayList mSavedState = new ArrayList();
	private SparseArray tabs = new SparseArray();
	/**
	 * Maps a button's view id to its index among RadioButton children only; with children
	 * RadioButton A, a divider View and RadioButton B, A maps to 0 and B to 1.
	 */
	private SparseIntArray idToIndex = new SparseIntArray();
	private TabItem currentTab;
	private TabSelectionListener listener;

	private TabManager(FragmentActivity activity, FragmentManager manager,
                       RadioGroup group, int containerId) {
		mActivity = activity;
		radioGroup = group;
		mContainerId = containerId;
		fragmentManager = manager;

		radioGroup.setOnCheckedChangeListener(this);
		// The public constructor passes null, so the activity's support fragment manager is used.
		if (null == fragmentManager) {
			fragmentManager = mActivity.getSupportFragmentManager();
		}
		// Buttons added to the group after this call get no index.
		indexButtons();
	}

	public TabManager(FragmentActivity activity, RadioGroup group,int containerId) {
		this(activity, null, group, containerId);
	}

	private void indexButtons() {
		idToIndex.clear();
		int idx = 0;
		int count = radioGroup.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = radioGroup.getChildAt(i);
			if (child instanceof RadioButton) {
				idToIndex.put(child.getId(), idx++);
			}
		}
	}

	public final void setListener(TabSelectionListener listener) {
		this.listener = listener;
	}

	/**
	 * 添加一个带标签的fragment。
	 */
	public final void addTab(String tag, Fragment fragment, Bundle args) {
		// The current size is the next key, so keys stay 0..n-1, and a repeated tag still adds a
		// new entry.
		int count = tabs.size();
		TabItem tabInfo = new TabItem(tag, fragment, args);

		// 若已存在同标签且未分离的fragment，先将其分离
		Fragment detachfragment = fragmentManager.findFragmentByTag(tag);
		// A fragment kept in the manager under this tag, such as one restored after recreation,
		// would otherwise stay attached next to the new instance.
		if (null != detachfragment && !detachfragment.isDetached()) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.detach(detachfragment);
			ft.commit();
		}

		tabs.put(count, tabInfo);
	}

	@Override
	public final void onCheckedChanged(RadioGroup rg, int checkedId) {
		// An id with no entry, including -1 when the group is cleared, gives the default 0 and so
		// selects the first tab.
		int position = idToIndex.get(checkedId);
		while (mSavedState.size() <= position) {
			mSavedState.add(null);
		}
		TabItem tabItem = (TabItem) tabs.get(position);
		// Selecting the tab that is already current does nothing and does not notify the listener.
		if (currentTab != tabItem) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			if (null != currentTab && null != currentTab.fragment) {
				ft.hide(currentTab.fragment);
			}
			if (null != tabItem) {
				// The first selection adds the fragment with its arguments under its tag; later
				// selections reuse it.
				if (!tabItem.added) {
					if (null == tabItem.fragment && null != mActivity) {
						tabItem.fragment = Fragment.instantiate(mActivity,
								tabItem.clazz.getName(), tabItem.args);
					} else {
						tabItem.fragment.setArguments(tabItem.args);
					}

					ft.add(mContainerId, tabItem.fragment, tabItem.tag);
					tabItem.added = true;
				} else if (tabItem.fragment.getView() == null) {
					// 视图已不存在时，先分离再重新附加
					ft.detach(tabItem.fragment);
					ft.attach(tabItem.fragment);
				} else {
					ft.show(tabItem.fragment);
				}
			}
			currentTab = tabItem;
			// commitAllowingStateLoss does not throw after the activity has saved its state; the
			// change may then be lost if the activity is restored.
			ft.commitAllowingStateLoss();
			// The transaction commits asynchronously, so the listener can run before the new
			// fragment is on screen.
			if (null != listener) {
				listener.onFragmentSelected(position);
			}
		}
	}

	/**
	 * Checking the button fires onCheckedChanged, which performs the actual switch.
	 */
	public final void selectTab(int index) {
		// The button whose index among RadioButtons is the given one, in layout order.
		int buttonId = idToIndex.keyAt(idToIndex.indexOfValue(index));
		radioGroup.check(buttonId);
	}
}
