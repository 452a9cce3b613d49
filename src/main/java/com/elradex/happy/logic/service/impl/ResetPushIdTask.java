/*
 * Sends userId and openId to the server in a POST and reports the response code to a listener
 * under SET_NULL_PUSHID. Headers come from the service, and the parameters are built with its
 * static helpers. The finally block always runs and reads only the code field. A code of "0" is
 * itself the success payload; any other code, or -1 when there is none, goes to
 * notifyListenerWithCode.
 */
package com.elradex.happy.logic.service.impl;

import com.elradex.happy.common.util.HttpHelper;
import com.elradex.happy.common.util.JsonUtil;
import com.elradex.happy.logic.service.ServiceListener;
import com.elradex.happy.logic.service.ServiceListener.ActionTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 重置PushId Task
 */
final class ResetPushIdTask implements Runnable {
    private final SocialServiceImpl service;

    private final int userId;

    private final String openId;

    private final ServiceListener listener;

    /**
     * Stores its arguments; the request is only sent from run.
     */
    ResetPushIdTask(final SocialServiceImpl service, final ServiceListener listener,
                    int userId, String openId) {
        this.service = service;
        this.listener = listener;
        this.userId = userId;
        this.openId = openId;
    }

    @Override
    public final void run() {
        String result = null;
        try {
            Map<String, String> headers = service.getHeaders();
            List params = new ArrayList();
            SocialServiceImpl.addParam(params, "userId", String.valueOf(userId));
            // openId is added as given, without String.valueOf, unlike the numeric userId above.
            SocialServiceImpl.addParam(params, "openId", openId);
            String url = "https://service.example/laugh-web/api/account/user/resetPushId";
            // Uses POST, where the list and detail tasks use GET.
            result = HttpHelper.post(headers,
                    SocialServiceImpl.toNameValuePairs(params), url);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // also runs with a null result when the request failed
            String code = JsonUtil.getString(result, "code");
            if ("0".equals(code)) {
                // The success payload is the code string "0"; no data field is read.
                service.notifyListener(listener,
                        ActionTypes.SET_NULL_PUSHID, null,
                        code);
            } else {
                // A null code maps to -1 before the failure callback.
                service.notifyListenerWithCode(listener,
                        ActionTypes.SET_NULL_PUSHID, null,
                        code == null ? -1 : Integer.parseInt(code));
            }
        }
    }
}
