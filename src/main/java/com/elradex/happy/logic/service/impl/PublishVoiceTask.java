/*
 * Posts one voice record (file path, length and publishing user id) to the voice publish endpoint
 * on a worker thread. It then reports the outcome to a listener through the owning
 * SocialServiceImpl. The request uses the service's shared headers and parameter helpers. The
 * callback sits in the finally block, so the listener hears back even when building or sending the
 * request throws. A response code of "0" is success; any other code goes to the failure callback.
 */
package com.elradex.happy.logic.service.impl;

import com.elradex.happy.common.util.HttpHelper;
import com.elradex.happy.common.util.JsonUtil;
import com.elradex.happy.common.util.LogUtil;
import com.elradex.happy.logic.service.ServiceListener;
import com.elradex.happy.logic.service.ServiceListener.ActionTypes;

import java.util.ArrayList;
import java.util.Map;

final class PublishVoiceTask implements Runnable {

	/**
	 * Owning service; it supplies the request headers and the two notify methods that deliver the
	 * result.
	 */
	final SocialServiceImpl service;
	
    private final ServiceListener listener;
    
    private final String filePath;
    
    private final String voiceLength;
    
    private final String publishUserId;

    PublishVoiceTask(SocialServiceImpl service, ServiceListener listener, String filePath, String voiceLength, String publishUserId) {
        this.service = service;
        this.listener = listener;
        this.filePath = filePath;
        this.voiceLength = voiceLength;
        this.publishUserId = publishUserId;
    }

    @Override
    public final void run() {
        // Stays null if the request throws; the finally block still parses it and reports a
        // result.
        String responseString = null;

        try {
            Map headers = service.getHeaders();

            ArrayList nameValuePairs = new ArrayList();
            SocialServiceImpl.addParam(nameValuePairs, "voicefilepath", filePath);
            SocialServiceImpl.addParam(nameValuePairs, "voicelength", voiceLength);
            SocialServiceImpl.addParam(nameValuePairs, "publishuserid", publishUserId);
            
            String url = "https://service.example/laugh-web/api/voice/publish";
            responseString = HttpHelper.post(headers, SocialServiceImpl.toNameValuePairs(nameValuePairs), url);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            LogUtil.error(SocialServiceImpl.TAG, "Publish voice返回:" + responseString);
            String code = JsonUtil.getString(responseString, "code");
            if ("0".equals(code)) {
            	// On success the code string "0" itself is passed as the data argument; no other
            	// part of the response is forwarded.
            	service.notifyListener(listener, ActionTypes.PUBLISH_VOICE, null, code);
            } else {
            	// A code that is not found is reported as -1; otherwise the server's code string
            	// is parsed, e.g. "101" arrives as 101.
            	service.notifyListenerWithCode(listener, ActionTypes.PUBLISH_VOICE, null, code == null ? -1 : Integer.parseInt(code));
            }
            
        }
    }

}
