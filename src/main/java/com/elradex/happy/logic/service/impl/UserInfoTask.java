/*
 * Loads a user's profile from the remote account API and sends the parsed LoginUser to a
 * ServiceListener through SocialServiceImpl. The request carries no headers; userId is placed in
 * the path. In finally, a "code" of "0" leads to parsing "data" as a single object, and any other
 * code is reported as a number, or -1.
 */
package com.elradex.happy.logic.service.impl;

import com.elradex.happy.common.bean.LoginUser;
import com.elradex.happy.common.util.HttpHelper;
import com.elradex.happy.common.util.JsonUtil;
import com.elradex.happy.common.util.LogUtil;
import com.elradex.happy.logic.service.ServiceListener;
import com.elradex.happy.logic.service.ServiceListener.ActionTypes;

final class UserInfoTask implements Runnable {
	final SocialServiceImpl service;
	private final ServiceListener listener;
	private final int userId;
	UserInfoTask(SocialServiceImpl service, ServiceListener listener, int userId){
		this.service = service;
		this.listener = listener;
		this.userId = userId;
	}
	@Override
	public final void run() {
		String result = null;
		try {
			// userId is part of the path, not a query parameter; for example, 7 gives a path
			// ending in myInfo/7.
			result = HttpHelper.get(null, null,
					String.format("https://api.example/laugh-web/api/account/user/myInfo/%d",userId));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			LogUtil.error(SocialServiceImpl.TAG, "User Profile返回:" + result);
			String code = JsonUtil.getString(result, "code");
			if ("0".equals(code)) {
				String data = JsonUtil.getString(result, "data");
				// "data" is a single object here, so parseObject is used instead of parseArray as
				// in the list tasks.
				LoginUser user = JsonUtil.parseObject(data, LoginUser.class);
				service.notifyListener(listener, ActionTypes.USER_INFO, null, user);
			} else {
				service.notifyListenerWithCode(listener, ActionTypes.USER_INFO, null, code == null ? -1 : Integer.parseInt(code));
			}
		}
	}
}
