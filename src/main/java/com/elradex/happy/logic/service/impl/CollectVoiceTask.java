/*
 * Marks a voice as collected by a user. run() sends a GET with the query keys userid and voiceid
 * (lowercase, unlike the list request) and the service's headers. It then reports the JSON reply
 * code to the listener through SocialServiceImpl. Success carries no parsed data.
 */
package com.elradex.happy.logic.service.impl;

import com.elradex.happy.common.util.HttpHelper;
import com.elradex.happy.common.util.JsonUtil;
import com.elradex.happy.common.util.LogUtil;
import com.elradex.happy.logic.service.ServiceListener;

import java.util.ArrayList;
import java.util.Map;

final class CollectVoiceTask implements Runnable {
    private final ServiceListener listener;
    private final int userId;
    private final int voiceId;

    CollectVoiceTask(SocialServiceImpl service, ServiceListener listener, int userId, int voiceId) {
        this.service = service;
        this.listener = listener;
        this.userId = userId;
        this.voiceId = voiceId;
    }

    @Override
    public void run() {
        String responseStr = null;
        try {

            Map<String, String> headers = service.getHeaders();

            ArrayList params = new ArrayList<>();
            SocialServiceImpl.addParam(params, "userid", String.valueOf(userId));
            SocialServiceImpl.addParam(params, "voiceid", String.valueOf(voiceId));

            responseStr = HttpHelper.get(headers, SocialServiceImpl.toNameValuePairs(params),
                    "https://service.example/laugh-web/api/voicecollcation/doing");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            LogUtil.error(SocialServiceImpl.TAG, "Collect Voice返回:" + responseStr);
            String code = JsonUtil.getString(responseStr, "code");
            if ("0".equals(code)) {
                // Only reached when code equals "0", so the value handed over as the payload is
                // always the string "0".
                service.notifyListener(listener,
                                       ServiceListener.ActionTypes.COLLECT_VOICE,
                                       null,
                                       code);
            } else {
                // Covers both a non-zero server code and a request that threw before any reply
                // arrived; -1 is reported when no code can be read.
                service.notifyListenerWithCode(listener,
                                               ServiceListener.ActionTypes.COLLECT_VOICE,
                                               null,
                                               code == null ? -1 : Integer.parseInt(code));
            }

        }
    }

    final SocialServiceImpl service;
}
