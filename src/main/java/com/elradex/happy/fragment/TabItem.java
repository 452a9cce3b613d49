/*
 * Per-tab record for the tab manager: the tag, the fragment and its arguments, plus whether the
 * fragment has been added to the container.
 */
package com.elradex.happy.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class TabItem {
	final String tag;
	final Class clazz;
	final Bundle args;

	Fragment fragment;
	boolean added = false;

	TabItem(String tag, Fragment fragment, Bundle args) {
		this.tag = tag;
		this.fragment = fragment;
		this.args = args;
		this.clazz = null;
	}
}
