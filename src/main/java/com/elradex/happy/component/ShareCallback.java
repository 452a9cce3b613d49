/*
 * Called by the share listeners when a share finishes with status 200.
 */
package com.elradex.happy.component;

public interface ShareCallback {
	void onShareSuccess();
}
