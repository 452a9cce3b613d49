/*
 * Fetches one page of the voices a user has collected. run() sends a GET with userId, page and
 * size, plus the headers from the owning SocialServiceImpl. It then reads the JSON reply and
 * reports back through that service. A reply whose code is "0" has its data array parsed into
 * UserVoice objects and passed to notifyListener. Any other outcome, including an exception that
 * left no reply, goes to notifyListenerWithCode, so the listener hears back whether or not the
 * request succeeded.
 */
package com.elradex.happy.logic.service.impl;

import com.elradex.happy.common.bean.UserVoice;
import com.elradex.happy.common.util.HttpHelper;
import com.elradex.happy.common.util.JsonUtil;
import com.elradex.happy.common.util.LogUtil;
import com.elradex.happy.logic.service.ServiceListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CollectVoiceListTask implements Runnable {
    private final ServiceListener listener;
    private final int userId;
    private final int page;
    private final int size;

    CollectVoiceListTask(SocialServiceImpl service, ServiceListener listener, int userId, int page, int size) {
        this.service = service;
        this.listener = listener;
        this.userId = userId;
        this.page = page;
        this.size = size;
    }

    @Override
    public void run() {
        // Starts as null so the finally block can still log and inspect it when getHeaders or the
        // request throws.
        String responseStr = null;
        try {

            Map<String, String> headers = service.getHeaders();

            ArrayList params = new ArrayList<>();
            SocialServiceImpl.addParam(params, "userId", String.valueOf(userId));
            SocialServiceImpl.addParam(params, "page", String.valueOf(page));
            SocialServiceImpl.addParam(params, "size", String.valueOf(size));

            responseStr = HttpHelper.get(headers, SocialServiceImpl.toNameValuePairs(params),
                    "https://service.example/laugh-web/api/voicecollcation/list");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            LogUtil.error(SocialServiceImpl.TAG, "Collect Voice List返回:" + responseStr);
            String code = JsonUtil.getString(responseStr, "code");
            // With the literal on the left, a missing code (null) falls into the failure branch
            // instead of throwing here.
            if ("0".equals(code)) {
                String dataString = JsonUtil.getString(responseStr, "data");
                List<UserVoice> voiceList = JsonUtil.parseArray(dataString, UserVoice.class);
                service.notifyListener(listener,
                                       ServiceListener.ActionTypes.COLLECT_VOICE_LIST,
                                       null,
                                       voiceList);

            } else {
                // A null code becomes -1; otherwise the text is parsed, so a reply code of "2" is
                // reported as 2.
                service.notifyListenerWithCode(listener,
                                               ServiceListener.ActionTypes.COLLECT_VOICE_LIST,
                                               null,
                                               code == null ? -1 : Integer.parseInt(code));
            }

        }
    }

    /**
     * Declared after run() but assigned first in the constructor; both the header lookup and every
     * callback go through it.
     */
    final SocialServiceImpl service;
}
