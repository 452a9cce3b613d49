/*
 * Sends a report against one voice, given the voice id and the reporting user's id, as a POST on a
 * worker thread. It then tells the listener the result through SocialServiceImpl. The callback
 * sits in finally, so it runs whether the request succeeds or throws. Code "0" goes to
 * notifyListener and anything else to notifyListenerWithCode.
 */
package com.elradex.happy.logic.service.impl;

import com.elradex.happy.common.util.HttpHelper;
import com.elradex.happy.common.util.JsonUtil;
import com.elradex.happy.common.util.LogUtil;
import com.elradex.happy.logic.service.ServiceListener;
import com.elradex.happy.logic.service.ServiceListener.ActionTypes;

import java.util.ArrayList;
import java.util.Map;

final class ReportVoiceTask implements Runnable {

	final SocialServiceImpl service;
	
    private final ServiceListener listener;
    
    private final int voiceId;
    
    private final int userId;
    

    ReportVoiceTask(SocialServiceImpl service, ServiceListener listener, int voiceId, int userId) {
        this.service = service;
        this.listener = listener;
        this.voiceId = voiceId;
        this.userId = userId;
    }

    @Override
    public final void run() {
        String responseString = null;

        try {
            Map headers = service.getHeaders();

            ArrayList nameValuePairs = new ArrayList();
            // The int ids are sent as decimal strings, e.g. voiceId 42 becomes "42".
            SocialServiceImpl.addParam(nameValuePairs, "voiceId", String.valueOf(voiceId));
            SocialServiceImpl.addParam(nameValuePairs, "userId", String.valueOf(userId));
            
            String url = "https://service.example/laugh-web/api/voicereport/publish";
            responseString = HttpHelper.post(headers, SocialServiceImpl.toNameValuePairs(nameValuePairs), url);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            LogUtil.error(SocialServiceImpl.TAG, "Report User返回:" + responseString);
            
            String code = JsonUtil.getString(responseString, "code");
            if ("0".equals(code)) {
            	// Success carries the code string "0" as data, in the same way as the publish
            	// task.
            	service.notifyListener(listener, ActionTypes.REPORT_VOICE, null, code);
            } else {
            	// A code that is not found maps to -1; otherwise it is parsed, so "3" arrives as
            	// 3.
            	service.notifyListenerWithCode(listener, ActionTypes.REPORT_VOICE, null, code == null ? -1 : Integer.parseInt(code));
            }
            
        }
    }

}
