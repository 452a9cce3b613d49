/*
 * Sends a follow request that links one user id to another and reports the outcome to a listener.
 * run puts userId and focusId into GET parameters, calls the server with the service's headers,
 * and decides in the finally block, which always runs. A response code of "0" is passed to
 * notifyListener as the payload itself, since no data field is read. Any other code, or -1 when
 * there is none, goes to notifyListenerWithCode under the same action type.
 */
package com.elradex.happy.logic.service.impl;

import com.elradex.happy.common.util.HttpHelper;
import com.elradex.happy.common.util.JsonUtil;
import com.elradex.happy.common.util.LogUtil;
import com.elradex.happy.logic.service.ServiceListener;
import com.elradex.happy.logic.service.ServiceListener.ActionTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 关注用户 Task
 */
final class AttentionUserTask implements Runnable {
    private final SocialServiceImpl service;

    private final int userId;

    private final int focusId;

    private final ServiceListener listener;

   /**
    * Only stores its arguments; the request happens in run.
    */
   AttentionUserTask(final SocialServiceImpl service, final ServiceListener listener,
                     int userId, int focusId) {
        this.service = service;
        this.listener = listener;
        this.userId = userId;
        this.focusId = focusId;
    }

    @Override
    public final void run() {
        String result = null;
        try {
            Map<String, String> headers = service.getHeaders();
            List params = new ArrayList();
            SocialServiceImpl.addParam(params, "userId", String.valueOf(userId));
            // The parameter key is the lowercase text focusid, not the field name focusId; the key
            // string is what gets sent.
            SocialServiceImpl.addParam(params, "focusid", String.valueOf(focusId));
            String url = "https://service.example/laugh-web/api/account/relation/fan";
            result = HttpHelper.get(headers,
                    SocialServiceImpl.toNameValuePairs(params), url);
        } catch (Exception e) {
            // Printed and swallowed, so the finally block still reports to the listener.
            e.printStackTrace();
        } finally {
            // also runs with a null result when the request failed
            LogUtil.error(SocialServiceImpl.TAG, "Attention User返回:" + result);
            String code = JsonUtil.getString(result, "code");
            if ("0".equals(code)) {
                // On success the payload is just the string "0".
                service.notifyListener(listener,
                        ActionTypes.ATTENTION_USER, null, code);
            } else {
                // A null code maps to -1; any other code is parsed as an int.
                service.notifyListenerWithCode(listener,
                        ActionTypes.ATTENTION_USER, null, code == null ? -1 : Integer.parseInt(code));
            }
        }
    }
}
