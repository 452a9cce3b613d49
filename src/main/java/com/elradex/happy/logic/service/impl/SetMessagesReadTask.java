/*
 * Asks the remote message API to mark all of a user's messages as read and reports the result to a
 * ServiceListener through SocialServiceImpl. Unlike the parameter-list tasks, it sends no headers.
 * On a "code" of "0" it reports that code, otherwise the numeric code, or -1.
 */
package com.elradex.happy.logic.service.impl;

import com.elradex.happy.common.util.HttpHelper;
import com.elradex.happy.common.util.JsonUtil;
import com.elradex.happy.common.util.LogUtil;
import com.elradex.happy.logic.service.ServiceListener;
import com.elradex.happy.logic.service.ServiceListener.ActionTypes;

final class SetMessagesReadTask implements Runnable {
	final SocialServiceImpl service;
	private final ServiceListener listener;
	private final int userId;
	
	SetMessagesReadTask(SocialServiceImpl service, ServiceListener listener, int userId){
		this.service = service;
		this.listener = listener;
		this.userId = userId;
	}
	
	@Override
	public final void run() {
		String result = null;
		try {
			// userId is formatted straight into the query with %d, so no header map or parameter
			// list is built; for example, userId 42 ends the query with userId=42.
			result = HttpHelper.get(null,null,
					String.format("https://api.example/laugh-web/api/message/msgAll2Read?userId=%d",userId));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			LogUtil.error(SocialServiceImpl.TAG, "setting msg read 返回:" + result);
			String code = JsonUtil.getString(result, "code");
			if ("0".equals(code)) {
				// Success carries only the "0" code, as the reply has no data worth passing on.
				service.notifyListener(listener, ActionTypes.SETTING_MSG_READ,null, code);
			} else {
				service.notifyListenerWithCode(listener, ActionTypes.SETTING_MSG_READ,null, code == null ? -1 : Integer.parseInt(code));
			}
		}
	}
}
