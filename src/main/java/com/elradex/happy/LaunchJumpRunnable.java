/*
 * Leaves the launch screen. It opens the main screen when the stored login user has a non-empty
 * openId, and the login screen otherwise; either way the launch activity is finished.
 */
package com.elradex.happy;

import android.content.Intent;
import android.text.TextUtils;

final class LaunchJumpRunnable implements Runnable {
    final LaunchActivity activity;

    LaunchJumpRunnable(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override public final void run() {
        // A stored user whose openId is empty still counts as logged out.
        if (activity.appLogic.getStorage().getLoginUser() != null && !TextUtils.isEmpty(
                activity.appLogic.getStorage().getLoginUser().getOpenId())) {
            // 转到首页
            Intent main = new Intent(activity, MainActivity.class);
            activity.startActivity(main);
            activity.finish();
        } else {
            // 登陆界面
            Intent login = new Intent(activity, LoginActivity.class);
            activity.startActivity(login);
            activity.finish();
        }
    }
}
