/*
 * Fetches one page of the users that a given user follows and reports the outcome to a listener.
 * run builds userId, page and size query parameters with the service's static helpers, sends a GET
 * request with the service's headers, and then always finishes in the finally block. There the
 * response's code field picks the callback: "0" leads to the data field being parsed into a list
 * of User and passed to notifyListener, and any other code goes to notifyListenerWithCode as an
 * int.
 */
package com.elradex.happy.logic.service.impl;

import com.elradex.happy.common.bean.User;
import com.elradex.happy.common.util.HttpHelper;
import com.elradex.happy.common.util.JsonUtil;
import com.elradex.happy.common.util.LogUtil;
import com.elradex.happy.logic.service.ServiceListener;
import com.elradex.happy.logic.service.ServiceListener.ActionTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 关注用户List Task
 */
final class AttentionListTask implements Runnable {

    /**
     * Shared service that supplies the request headers, the parameter helpers and the notify
     * methods used to reach the listener.
     */
    private final SocialServiceImpl service;

    private final int userId;

    private final int page;

    private final int size;

    private final ServiceListener listener;

    /**
     * Only stores its arguments; no request is made until run is called.
     */
    AttentionListTask(final SocialServiceImpl service, final ServiceListener listener,
                      int userId, int page, int size) {
        this.service = service;
        this.listener = listener;
        this.userId = userId;
        this.page = page;
        this.size = size;
    }

    @Override
    public final void run() {
        String result = null;
        try {
            Map<String, String> headers = service.getHeaders();
            List params = new ArrayList();
            SocialServiceImpl.addParam(params, "userId", String.valueOf(userId));
            SocialServiceImpl.addParam(params, "page", String.valueOf(page));
            SocialServiceImpl.addParam(params, "size", String.valueOf(size));
            String url = "https://service.example/laugh-web/api/account/relation/focus-list";
            result = HttpHelper.get(headers,
                    SocialServiceImpl.toNameValuePairs(params), url);
        } catch (Exception e) {
            // The exception is printed and not rethrown, so the finally block still calls the
            // listener.
            e.printStackTrace();
        } finally {
            // also runs with a null result when the request failed
            LogUtil.error(SocialServiceImpl.TAG, "Attention User List返回:" + result);
            String code = JsonUtil.getString(result, "code");
            if ("0".equals(code)) {
                String data = JsonUtil.getString(result, "data");
                // The list handed to the listener is parsed from the data field only, not from the
                // whole response.
                List<User> userList = JsonUtil.parseArray(data, User.class);
                service.notifyListener(listener,
                        ActionTypes.ATTENTION_LIST, null, userList);
            } else {
                // A missing code becomes -1; otherwise the text is parsed as an int, so "1003"
                // gives 1003.
                service.notifyListenerWithCode(listener,
                        ActionTypes.ATTENTION_LIST, null, code == null ? -1 : Integer.parseInt(code));
            }
        }
    }
}
