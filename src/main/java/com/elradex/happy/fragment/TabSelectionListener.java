/*
 * Callback that receives the index of the tab just selected.
 */
package com.elradex.happy.fragment;

public interface TabSelectionListener {
	void onFragmentSelected(int position);
}
