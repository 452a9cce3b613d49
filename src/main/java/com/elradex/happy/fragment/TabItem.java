package com.elradex.happy.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The constructor leaves clazz null, so only tabs given a fragment can be shown.
 */
final class TabItem {
	final String tag;
	final Class clazz;
	final Bundle args;

	Fragment fragment;
	boolean added = false;

	TabItem(String _tag, Fragment _fragment, Bundle _args) {
		this.tag = _tag;
		this.fragment = _fragment;
		this.args = _args;
		this.clazz = null;
	}
}
