/*
 * Loads one page of voices with a GET to the voice list endpoint, given a user id, a page number
 * and a page size. It delivers the parsed list to the listener through SocialServiceImpl. The
 * callback sits in the finally block, so the caller hears back even when the request throws. On
 * code "0" the "data" field is parsed as an array of UserVoice; any other code goes to the failure
 * callback.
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

final class VoiceListTask implements Runnable {

	final SocialServiceImpl service;
	
    private final ServiceListener listener;
    
    private final int userId;
    
    /**
     * Page number and rows per page are sent unchanged as decimal strings, e.g. page 2 and size 20
     * give "2" and "20".
     */
    private final int page;
    private final int size;

    VoiceListTask(SocialServiceImpl service, ServiceListener listener, int userId, int page, int size) {
        this.service = service;
        this.listener = listener;
        this.userId = userId;
        this.page = page;
        this.size = size;
    }

    @Override
    public final void run() {
        String responseString = null;

        try {
            Map headers = service.getHeaders();

            ArrayList nameValuePairs = new ArrayList();
            // A userId of 0 is rewritten to -1 before sending, so 0 is never sent as the user id;
            // any other value is sent as is.
            if (userId == 0) {
            	SocialServiceImpl.addParam(nameValuePairs, "userId", String.valueOf(-1));
			} else {
				SocialServiceImpl.addParam(nameValuePairs, "userId", String.valueOf(userId));
			}
            SocialServiceImpl.addParam(nameValuePairs, "page", String.valueOf(page));
            SocialServiceImpl.addParam(nameValuePairs, "size", String.valueOf(size));
            
            String url = "https://service.example/laugh-web/api/voice/list";
            responseString = HttpHelper.get(headers, SocialServiceImpl.toNameValuePairs(nameValuePairs), url);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            LogUtil.error(SocialServiceImpl.TAG, "Voice List返回:" + responseString);
            
            String code = JsonUtil.getString(responseString, "code");
            if ("0".equals(code)) {
            	String dataString = JsonUtil.getString(responseString, "data");
            	// The parsed list is passed as the data argument; AccountActivity casts it back to
            	// List<UserVoice> in its VOICE_LIST case.
            	List<UserVoice> voiceList = JsonUtil.parseArray(dataString, UserVoice.class);
            	service.notifyListener(listener, ActionTypes.VOICE_LIST, null, voiceList);
            } else {
            	// Failures carry no list, only the code, or -1 when no code is found.
            	service.notifyListenerWithCode(listener, ActionTypes.VOICE_LIST, null, code == null ? -1 : Integer.parseInt(code));
            }
            
        }
    }

}
