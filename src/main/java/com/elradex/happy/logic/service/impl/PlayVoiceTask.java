/*
 * Tells the remote voice API that a voice was played, then reports the result to a ServiceListener
 * through SocialServiceImpl. run sends voiceId, userId and openId as GET parameters with the
 * service's headers. In finally it reads the reply's "code": "0" is reported as success under
 * PLAY_VOICE_NUM, and any other value is passed on as a number, with -1 when no code was read.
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

final class PlayVoiceTask implements Runnable {
	final SocialServiceImpl service;
	private final ServiceListener listener;
	private final int voiceId;
	private final int userId;
	private final String openId;
	
	PlayVoiceTask(SocialServiceImpl service, ServiceListener listener, int voiceId, int userId, String openId){
		this.service = service;
		this.listener = listener;
		this.voiceId = voiceId;
		this.userId = userId;
		this.openId = openId;
	}
	
	@Override
	public final void run() {
		String result = null;
		try {
			Map<String, String> headers = service.getHeaders();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			SocialServiceImpl.addParam(params, "voiceId", voiceId + "");
			SocialServiceImpl.addParam(params, "userId", userId + "");
			// openId is added as given, with no conversion, unlike the two int fields.
			SocialServiceImpl.addParam(params, "openId", openId);

			result = HttpHelper.get(headers, SocialServiceImpl.toNameValuePairs(params),
					"https://api.example/laugh-web/api/voice/play");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			LogUtil.error(SocialServiceImpl.TAG, "play voice 返回:" + result);
			String code = JsonUtil.getString(result, "code");
			if ("0".equals(code)) {
				// Only the code "0" is delivered on success; nothing from the reply's data is
				// read.
				service.notifyListener(listener, ActionTypes.PLAY_VOICE_NUM, null, code);
			} else {
				service.notifyListenerWithCode(listener, ActionTypes.PLAY_VOICE_NUM, null, code == null ? -1 : Integer.parseInt(code));
			}
		}
	}
}
