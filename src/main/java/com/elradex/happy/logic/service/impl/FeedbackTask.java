/*
 * Posts a feedback text for a user to the remote account API and tells a ServiceListener, through
 * SocialServiceImpl, how it went. run sends userId and content as form parameters with the
 * service's headers. The finally block then inspects the reply's "code". A "0" reports success
 * under FEEDBACK; any other value is reported as a number, with -1 when none was read.
 */
package com.elradex.happy.logic.service.impl;

import com.elradex.happy.common.util.HttpHelper;
import com.elradex.happy.common.util.JsonUtil;
import com.elradex.happy.common.util.LogUtil;
import com.elradex.happy.logic.service.ServiceListener;
import com.elradex.happy.logic.service.ServiceListener.ActionTypes;

import org.apache.commons.httpclient.NameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class FeedbackTask implements Runnable {
	final SocialServiceImpl service;
	private final ServiceListener listener;
	private final int userId;
	private final String content;
	
	FeedbackTask(SocialServiceImpl service, ServiceListener listener, int userId, String content){
		this.service = service;
		this.listener = listener;
		this.userId = userId;
		this.content = content;
	}
	
	@Override
	public final void run() {
		String result = null;
		try {
			Map<String, String> headers = service.getHeaders();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			SocialServiceImpl.addParam(params, "userId", userId + "");
			SocialServiceImpl.addParam(params, "content", content);
			
			// Uses POST rather than the GET used by the list tasks, so the content travels as
			// submitted parameters.
			result = HttpHelper.post(headers, SocialServiceImpl.toNameValuePairs(params),
					"https://api.example/laugh-web/api/account/feedback/publish");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			LogUtil.error(SocialServiceImpl.TAG, "feedback返回:" + result);
			String code = JsonUtil.getString(result, "code");
			if ("0".equals(code)) {
				// The success payload is the code string itself, always "0" here, since the reply
				// carries no data for this action.
				service.notifyListener(listener, ActionTypes.FEEDBACK, null, code);
			} else {
				service.notifyListenerWithCode(listener, ActionTypes.FEEDBACK, null, code == null ? -1 : Integer.parseInt(code));
			}
		}
	}
}
