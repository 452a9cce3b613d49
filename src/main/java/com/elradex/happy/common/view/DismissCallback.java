/*
 * Callback that WaitDialog runs after dismissLoading when asked to fire it.
 */
package com.elradex.happy.common.view;

public interface DismissCallback {
	
	void onDismiss();
}
