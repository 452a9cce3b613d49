/*
 * Requests a rank number for one user and delivers it to a listener. The user id is written into
 * the URL path, and the GET is sent with no headers or query parameters. In the always-run finally
 * block, a code of "0" has its data field parsed into a single Numbers object for notifyListener.
 * Other codes go to notifyListenerWithCode, with -1 for a missing code.
 */
package com.elradex.happy.logic.service.impl;

import com.elradex.happy.common.bean.Numbers;
import com.elradex.happy.common.util.HttpHelper;
import com.elradex.happy.common.util.JsonUtil;
import com.elradex.happy.common.util.LogUtil;
import com.elradex.happy.logic.service.ServiceListener;
import com.elradex.happy.logic.service.ServiceListener.ActionTypes;

/**
 * 我的排名Task
 */
final class MyRankNumTask implements Runnable {
	private final SocialServiceImpl service;

	private final int userId;

	private final ServiceListener listener;

	MyRankNumTask(final SocialServiceImpl service, final ServiceListener listener,
			int userId) {
		this.service = service;
		this.listener = listener;
		this.userId = userId;
	}

	@Override
	public final void run() {
		String result = null;
		try {
			// %d writes the id in decimal, so a userId of 42 makes the path end in /num/42.
			String url = String
					.format("https://service.example/laugh-web/api/voiceplayed/num/%d",
                    userId);
			// Both headers and parameters are null, unlike the tasks that call service.getHeaders.
			result = HttpHelper.get(null, null, url);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// also runs with a null result when the request failed
			LogUtil.error(SocialServiceImpl.TAG, "get my rank num返回:" + result);
			String code = JsonUtil.getString(result, "code");
			if ("0".equals(code)) {
				String data = JsonUtil.getString(result, "data");
				// parseObject is used here, not parseArray, because a single object is expected.
				Numbers myRankNum = JsonUtil
						.parseObject(data, Numbers.class);
				service.notifyListener(listener,
						ActionTypes.MY_RANK_NUM, null, myRankNum);
			} else {
				// A null code maps to -1; otherwise the code text is parsed as an int.
				service.notifyListenerWithCode(listener,
						ActionTypes.MY_RANK_NUM, null,
						code == null ? -1 : Integer.parseInt(code));
			}
		}
	}
}
