/*
 * Notified when a third-party login starts, succeeds with parsed account data, or fails.
 */
package com.elradex.happy.component;

import com.elradex.happy.common.bean.OtherLogin;

public interface LoginCallback {
	void onLoginStart();
	void onLoginSuccess(OtherLogin fromToken);
	void onLoginFailed();
}
