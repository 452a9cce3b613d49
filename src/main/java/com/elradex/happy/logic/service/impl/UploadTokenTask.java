/*
 * Fetches an upload token with a GET to the file-token endpoint, sending only the service's
 * headers and no query parameters. It reports to the listener from the finally block, so a
 * callback happens even if the request throws. On code "0" the response's "data" field goes to the
 * listener as the token. Otherwise the failure callback gets the numeric code, or -1 when none is
 * found.
 */
package com.elradex.happy.logic.service.impl;

import com.elradex.happy.common.util.HttpHelper;
import com.elradex.happy.common.util.JsonUtil;
import com.elradex.happy.common.util.LogUtil;
import com.elradex.happy.logic.service.ServiceListener;
import com.elradex.happy.logic.service.ServiceListener.ActionTypes;

import java.util.Map;

final class UploadTokenTask implements Runnable {

	final SocialServiceImpl service;
	
    private final ServiceListener listener;

    UploadTokenTask(SocialServiceImpl service, ServiceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public final void run() {
        String responseString = null;

        try {
            Map headers = service.getHeaders();

            String url = "https://service.example/laugh-web/api/voice/fileToken";
            responseString = HttpHelper.get(headers, null, url);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            String code = JsonUtil.getString(responseString, "code");
            // 只记录返回码，不记录令牌内容
            LogUtil.error(SocialServiceImpl.TAG, "UploadToken返回:" + code);
            if ("0".equals(code)) {
            	// Read only after a success code, so failure callbacks carry no token data; the
            	// string is passed on as read.
            	String tokenData = JsonUtil.getString(responseString, "data");
            	service.notifyListener(listener, ActionTypes.UPLOAD_TOKEN, null, tokenData);
            } else {
            	service.notifyListenerWithCode(listener, ActionTypes.UPLOAD_TOKEN, null, code == null ? -1 : Integer.parseInt(code));
            }
            
        }
    }

}
