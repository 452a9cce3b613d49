/*
 * Fetches one page of a user's fans from the remote account API and reports the outcome to a
 * ServiceListener through the owning SocialServiceImpl. run builds the query from userId, page and
 * size with the service's shared helpers and headers, then issues a GET. Its finally block reads
 * the JSON envelope. A "code" of "0" delivers the "data" array parsed into User objects. Any other
 * code is passed on as a number, or as -1 when no code was read.
 */
package com.elradex.happy.logic.service.impl;

import com.elradex.happy.common.bean.User;
import com.elradex.happy.common.util.HttpHelper;
import com.elradex.happy.common.util.JsonUtil;
import com.elradex.happy.common.util.LogUtil;
import com.elradex.happy.logic.service.ServiceListener;
import com.elradex.happy.logic.service.ServiceListener.ActionTypes;

import org.apache.commons.httpclient.NameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class FansListTask implements Runnable {
	/**
	 * Owner that supplies the request headers and routes every result back to the listener.
	 */
	final SocialServiceImpl service;
	private final ServiceListener listener;
	private final int userId;
	private final int page;
	private final int size;
	FansListTask(SocialServiceImpl service, ServiceListener listener, int userId, int page, int size){
		this.service = service;
		this.listener = listener;
		this.userId = userId;
		this.page = page;
		this.size = size;
	}
	@Override
	public final void run() {
		// Stays null when the request throws; because the reply is handled in finally, the
		// listener is still called on a failed request.
		String result = null;
		try {
			Map<String, String> headers = service.getHeaders();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			SocialServiceImpl.addParam(params, "userId", userId + "");
			SocialServiceImpl.addParam(params, "page", page + "");
			SocialServiceImpl.addParam(params, "size", size + "");
			
			result = HttpHelper.get(headers, SocialServiceImpl.toNameValuePairs(params),
					"https://api.example/laugh-web/api/account/relation/fans-list");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			LogUtil.error(SocialServiceImpl.TAG, "Fans User List返回:" + result);
			String code = JsonUtil.getString(result, "code");
			if ("0".equals(code)) {
				String data = JsonUtil.getString(result, "data");
				List<User> list = JsonUtil.parseArray(data, User.class);
				service.notifyListener(listener, ActionTypes.FANS_LIST, null, list);
			} else {
				service.notifyListenerWithCode(listener, ActionTypes.FANS_LIST, null, code == null ? -1 : Integer.parseInt(code));
			}
		}
	}
}
