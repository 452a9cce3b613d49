/*
 * Records a like of a voice by a user. run() puts both ids in the URL path and issues a GET with
 * no headers and no query parameters. It then reports to the listener through SocialServiceImpl:
 * on success the voice id and the reply's data string, otherwise the reply code.
 */
package com.elradex.happy.logic.service.impl;

import com.elradex.happy.common.util.HttpHelper;
import com.elradex.happy.common.util.JsonUtil;
import com.elradex.happy.common.util.LogUtil;
import com.elradex.happy.logic.service.ServiceListener;

final class LikeVoiceTask implements Runnable {
    private final ServiceListener listener;
    private final int userId;
    private final int voiceId;

    /**
     * The constructor takes voiceId before userId, the reverse of CollectVoiceTask, and
     * SocialServiceImpl.likeVoice passes them in that order.
     */
    LikeVoiceTask(SocialServiceImpl service, ServiceListener listener, int voiceId, int userId) {
        this.service = service;
        this.listener = listener;
        this.voiceId = voiceId;
        this.userId = userId;
    }

    @Override
    public void run() {
        String responseStr = null;
        try {

            // Path order is voice then user, so voiceId 5 and userId 9 give
            // .../voicelike/like/5/9.
            String likeVoiceUrl = String.format("https://service.example/laugh-web/api/voicelike/like/%d/%d", voiceId, userId);

            responseStr = HttpHelper.get(null, null, likeVoiceUrl);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            LogUtil.error(SocialServiceImpl.TAG, "Like Voice返回:" + responseStr);
            String code = JsonUtil.getString(responseStr, "code");
            if ("0".equals(code)) {
                String totals = JsonUtil.getString(responseStr, "data");
                // The voice id goes in the third argument so the listener can tell which voice the
                // returned totals belong to; the failure path passes null there.
                service.notifyListener(listener,
                                       ServiceListener.ActionTypes.LIKE_VOICE,
                                       Integer.valueOf(voiceId),
                                       totals);

            } else {
                service.notifyListenerWithCode(listener,
                                               ServiceListener.ActionTypes.LIKE_VOICE,
                                               null,
                                               code == null ? -1 : Integer.parseInt(code));

            }

        }
    }

    final SocialServiceImpl service;
}
