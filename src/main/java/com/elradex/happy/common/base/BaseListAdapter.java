/*
 * Rows live in one list owned by the adapter. The replace and append methods copy the given rows
 * into it and refresh the view every time, even for null.
 */
package com.elradex.happy.common.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表的BaseAdapter, 数据放在mList中
 */
public abstract class BaseListAdapter extends BaseAdapter {

	/**
	 * getData returns this list itself, so changes made through it show only after
	 * notifyDataSetChanged.
	 */
	protected List mList;

	public BaseListAdapter(Context context) {
		mList = new ArrayList();
	}

	/**
	 * Replaces the rows with a copy of list; null leaves the list empty.
	 */
	public void setList(List list) {
		mList.clear();
		if (list != null) {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * Adds the rows of list after the existing ones.
	 */
	public void appendList(List list) {
		if (list != null) {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	public List getData() {
		return mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
