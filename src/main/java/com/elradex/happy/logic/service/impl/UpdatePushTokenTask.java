/*
 * Sends a user's openId and pushId to the server in a POST and reports the result to a listener
 * under UPDATE_PUSH_TOKEN. Headers and parameter helpers come from the service. The finally block
 * always runs: it logs the raw response and reads only its code. A code of "0" is itself the
 * success payload; any other code, or -1 when there is none, goes to notifyListenerWithCode.
 */
package com.elradex.happy.logic.service.impl;

import com.elradex.happy.common.util.HttpHelper;
import com.elradex.happy.common.util.JsonUtil;
import com.elradex.happy.common.util.LogUtil;
import com.elradex.happy.logic.service.ServiceListener;
import com.elradex.happy.logic.service.ServiceListener.ActionTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Update user push token Task
 */
final class UpdatePushTokenTask implements Runnable {
	private final SocialServiceImpl service;

	private final long userId;

	private final String openId;

	private final String pushId;

	private final ServiceListener listener;

	/**
	 * Stores its arguments; the request is sent only from run.
	 */
	UpdatePushTokenTask(final SocialServiceImpl service, final ServiceListener listener,
						long userId, String openId, String pushId) {
		this.service = service;
		this.listener = listener;
		this.userId = userId;
		this.openId = openId;
		this.pushId = pushId;
	}

	@Override
	public final void run() {
		String result = null;
		try {
			Map<String, String> headers = service.getHeaders();
			List params = new ArrayList();
			SocialServiceImpl.addParam(params, "userId", String.valueOf(userId));
			// String.valueOf turns a null openId or pushId into the text "null", so such a value
			// is sent as that text rather than throwing here.
			SocialServiceImpl.addParam(params, "openId", String.valueOf(openId));
			SocialServiceImpl.addParam(params, "pushId", String.valueOf(pushId));
			String url = "https://service.example/laugh-web/api/account/user/updatePushId";
			// POST is used, as in ResetPushIdTask.
			result = HttpHelper.post(headers,
					SocialServiceImpl.toNameValuePairs(params), url);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// also runs with a null result when the request failed
			LogUtil.error(SocialServiceImpl.TAG, "Update user push token返回:" + result);
			String code = JsonUtil.getString(result, "code");
			if ("0".equals(code)) {
				// The payload is the string "0"; no data field is parsed.
				service.notifyListener(listener,
						ActionTypes.UPDATE_PUSH_TOKEN, null,
						code);
			} else {
				// A null code maps to -1 before the failure callback.
				service.notifyListenerWithCode(listener,
						ActionTypes.UPDATE_PUSH_TOKEN, null,
						code == null ? -1 : Integer.parseInt(code));
			}
		}
	}
}
