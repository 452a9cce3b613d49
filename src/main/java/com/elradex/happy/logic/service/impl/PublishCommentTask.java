/*
 * Posts a comment on a voice. run() sends a POST with the voice id, the text, the commenting user
 * and the user being replied to, together with the service's headers. It then reports the reply
 * code to the listener through SocialServiceImpl. Success passes the code string "0" as the
 * payload; any other code, or -1 when none can be read, goes to notifyListenerWithCode.
 */
package com.elradex.happy.logic.service.impl;

import com.elradex.happy.common.util.HttpHelper;
import com.elradex.happy.common.util.JsonUtil;
import com.elradex.happy.common.util.LogUtil;
import com.elradex.happy.logic.service.ServiceListener;

import java.util.ArrayList;
import java.util.Map;

final class PublishCommentTask implements Runnable {
    private final ServiceListener listener;
    private final int voiceId;
    private final String content;
    private final int commentUserId;
    private final int replyUserId;

    PublishCommentTask(SocialServiceImpl service, ServiceListener listener, int voiceId, String content, int commentUserId, int replyUserId) {
        this.service = service;
        this.listener = listener;
        this.voiceId = voiceId;
        this.content = content;
        this.commentUserId = commentUserId;
        this.replyUserId = replyUserId;
    }

    @Override
    public void run() {
        String responseStr = null;
        try {

            Map<String, String> headers = service.getHeaders();

            ArrayList params = new ArrayList<>();
            SocialServiceImpl.addParam(params, "voiceid", String.valueOf(voiceId));
            // String.valueOf on a null content yields the four-character text "null", so a missing
            // comment is sent as that word rather than left out.
            SocialServiceImpl.addParam(params, "content", String.valueOf(content));
            SocialServiceImpl.addParam(params, "commentuserid", String.valueOf(commentUserId));
            // 没有回复对象时传-1
            if (replyUserId == 0) {
                // Zero is the only value translated: replyUserId 0 is sent as -1, while 17 is sent
                // as 17 and a negative id passes through unchanged.
                SocialServiceImpl.addParam(params, "fcommentuserid", "-1");
            } else {
                SocialServiceImpl.addParam(params, "fcommentuserid", String.valueOf(replyUserId));
            }
            responseStr = HttpHelper.post(headers, SocialServiceImpl.toNameValuePairs(params),
                    "https://service.example/laugh-web/api/voicecomment/comment");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // Logged even when the POST threw, in which case the logged reply is null.
            LogUtil.error(SocialServiceImpl.TAG, "send Voice comment返回:" + responseStr);
            String code = JsonUtil.getString(responseStr, "code");
            if ("0".equals(code)) {
                service.notifyListener(listener,
                                       ServiceListener.ActionTypes.PUBLISH_COMMENT,
                                       null,
                                       code);
            } else {
                service.notifyListenerWithCode(listener,
                                               ServiceListener.ActionTypes.PUBLISH_COMMENT,
                                               null,
                                               code == null ? -1 : Integer.parseInt(code));
            }

        }
    }

    final SocialServiceImpl service;
}
