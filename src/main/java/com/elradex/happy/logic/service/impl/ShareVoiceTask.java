/*
 * Sends a share request for one voice on behalf of a user and passes the returned share details to
 * a listener. run sends userId and voiceId as GET parameters with the service's headers. In the
 * finally block, which always runs, a code of "0" has its data field parsed into a Share object
 * for notifyListener. Any other code is reported through notifyListenerWithCode, with -1 for a
 * missing code. Nothing is logged.
 */
package com.elradex.happy.logic.service.impl;

import com.elradex.happy.common.bean.Share;
import com.elradex.happy.common.util.HttpHelper;
import com.elradex.happy.common.util.JsonUtil;
import com.elradex.happy.logic.service.ServiceListener;
import com.elradex.happy.logic.service.ServiceListener.ActionTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分享Task
 */
final class ShareVoiceTask implements Runnable {
    private final SocialServiceImpl service;

    /**
     * Both ids are long here, while the follow tasks use int user ids.
     */
    private final long userId;

    private final long voiceId;

    private final ServiceListener listener;

    ShareVoiceTask(final SocialServiceImpl service, final ServiceListener listener,
                   long userId, long voiceId) {
        this.service = service;
        this.listener = listener;
        this.userId = userId;
        this.voiceId = voiceId;
    }

    @Override
    public final void run() {
        String result = null;
        try {
            Map<String, String> headers = service.getHeaders();
            List params = new ArrayList();
            SocialServiceImpl.addParam(params, "userId", String.valueOf(userId));
            SocialServiceImpl.addParam(params, "voiceId", String.valueOf(voiceId));
            String url = "https://service.example/laugh-web/api/voice/share";
            result = HttpHelper.get(headers,
                    SocialServiceImpl.toNameValuePairs(params), url);
        } catch (Exception e) {
            // Swallowed so the listener is still notified from the finally block.
            e.printStackTrace();
        } finally {
            // also runs with a null result when the request failed
            String code = JsonUtil.getString(result, "code");
            if ("0".equals(code)) {
                String data = JsonUtil.getString(result, "data");
                // The data field is parsed as one Share object.
                Share share = JsonUtil.parseObject(data, Share.class);
                service.notifyListener(listener,
                        ActionTypes.SHARE_VOICE, null, share);
            } else {
                // A missing code gives -1; other codes are parsed as ints.
                service.notifyListenerWithCode(listener,
                        ActionTypes.SHARE_VOICE, null, code == null ? -1 : Integer.parseInt(code));
            }
        }
    }
}
