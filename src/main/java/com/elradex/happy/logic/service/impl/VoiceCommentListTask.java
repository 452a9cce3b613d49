/*
 * Fetches one page of comments on a voice. run() sends a GET with voiceId, page and size plus the
 * service's headers, and reads the JSON reply in the finally block so the listener is notified on
 * every path. A code of "0" has its data array parsed into VoiceComment objects for
 * notifyListener. Anything else, including an exception before any reply, goes to
 * notifyListenerWithCode with the parsed code or -1.
 */
package com.elradex.happy.logic.service.impl;

import com.elradex.happy.common.bean.VoiceComment;
import com.elradex.happy.common.util.HttpHelper;
import com.elradex.happy.common.util.JsonUtil;
import com.elradex.happy.common.util.LogUtil;
import com.elradex.happy.logic.service.ServiceListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class VoiceCommentListTask implements Runnable {
    private final ServiceListener listener;
    private final int voiceId;
    private final int page;
    private final int size;

    /**
     * The size arrives as 20 from SocialServiceImpl.fetchVoiceComments, not as the caller's value.
     */
    VoiceCommentListTask(SocialServiceImpl service, ServiceListener listener, int voiceId, int page, int size) {
        this.service = service;
        this.listener = listener;
        this.voiceId = voiceId;
        this.page = page;
        this.size = size;
    }

    @Override
    public void run() {
        String responseStr = null;
        try {

            Map<String, String> headers = service.getHeaders();

            ArrayList params = new ArrayList<>();
            // The key is camel-case here (voiceId), unlike the lowercase voiceid used by the
            // comment and collect requests.
            SocialServiceImpl.addParam(params, "voiceId", String.valueOf(voiceId));
            SocialServiceImpl.addParam(params, "page", String.valueOf(page));
            SocialServiceImpl.addParam(params, "size", String.valueOf(size));

            responseStr = HttpHelper.get(headers, SocialServiceImpl.toNameValuePairs(params),
                    "https://service.example/laugh-web/api/voicecomment/list");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            LogUtil.error(SocialServiceImpl.TAG, "Voice Comment List返回:" + responseStr);
            String code = JsonUtil.getString(responseStr, "code");
            // The literal comes first so a null code, as after a failed request, simply takes the
            // failure branch.
            if ("0".equals(code)) {
                String dataString = JsonUtil.getString(responseStr, "data");
                List<VoiceComment> commentList = JsonUtil.parseArray(dataString, VoiceComment.class);
                service.notifyListener(listener,
                                       ServiceListener.ActionTypes.VOICE_COMMENT_LIST,
                                       null,
                                       commentList);

            } else {
                // The failure path passes no comment list, only the numeric code, with -1 standing
                // for a reply that had none.
                service.notifyListenerWithCode(listener,
                                               ServiceListener.ActionTypes.VOICE_COMMENT_LIST,
                                               null,
                                               code == null ? -1 : Integer.parseInt(code));
            }

        }
    }

    /**
     * Declared after run() but assigned first in the constructor; every request and callback goes
     * through it.
     */
    final SocialServiceImpl service;
}
