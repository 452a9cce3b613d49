/*
 * Fetches one page of the hot voice list and hands it to a listener. run sends only page and size
 * as GET parameters, with the service's headers, and has no user id. The finally block always
 * runs. A response code of "0" has its data field parsed into a list of UserVoice for
 * notifyListener. Other codes go to notifyListenerWithCode, with -1 standing for a missing code.
 */
package com.elradex.happy.logic.service.impl;

import com.elradex.happy.common.bean.UserVoice;
import com.elradex.happy.common.util.HttpHelper;
import com.elradex.happy.common.util.JsonUtil;
import com.elradex.happy.common.util.LogUtil;
import com.elradex.happy.logic.service.ServiceListener;
import com.elradex.happy.logic.service.ServiceListener.ActionTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 热点语音列表获取Task
 */
final class HotVoiceListTask implements Runnable {
	private final SocialServiceImpl service;

	private final int page;

	private final int size;

	private final ServiceListener listener;

	HotVoiceListTask(final SocialServiceImpl service, final ServiceListener listener,
			int page, int size) {
		this.service = service;
		this.listener = listener;
		this.page = page;
		this.size = size;
	}

	@Override
	public final void run() {
		String result = null;
		try {
			Map<String, String> headers = service.getHeaders();
			List params = new ArrayList();
			SocialServiceImpl.addParam(params, "page", String.valueOf(page));
			// Both values are sent as decimal text, so page 2 and size 20 become "2" and "20".
			SocialServiceImpl.addParam(params, "size", String.valueOf(size));
			String url = "https://service.example/laugh-web/api/voice/hotList";
			result = HttpHelper.get(headers,
                    SocialServiceImpl.toNameValuePairs(params), url);
		} catch (Exception e) {
			// The exception is swallowed so the finally block can still notify the listener.
			e.printStackTrace();
		} finally {
			// also runs with a null result when the request failed
			LogUtil.error(SocialServiceImpl.TAG, "hot voice list返回:" + result);
			String code = JsonUtil.getString(result, "code");
			if ("0".equals(code)) {
				String data = JsonUtil.getString(result, "data");
				// Each element of the data array becomes a UserVoice.
				List<UserVoice> hotVoiceList = JsonUtil
						.parseArray(data, UserVoice.class);
				service.notifyListener(listener,
						ActionTypes.HOT_VOICE_LIST, null, hotVoiceList);
			} else {
				// A null code maps to -1 before the failure callback.
				service.notifyListenerWithCode(listener,
						ActionTypes.HOT_VOICE_LIST, null,
						code == null ? -1 : Integer.parseInt(code));
			}
		}
	}
}
