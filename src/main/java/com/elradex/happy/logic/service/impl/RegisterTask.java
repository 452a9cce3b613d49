/*
 * Registers an account from an open id, nickname, cover image URL and gender. run() POSTs these
 * with the service's headers, and on a reply code of "0" parses the data object into a LoginUser.
 * That user is stored in the app storage and saved to the user session before the listener is
 * notified, so a listener reading either store already sees the new account. Failures, including a
 * request that threw, reach the listener only as a numeric code.
 */
package com.elradex.happy.logic.service.impl;

import com.elradex.happy.common.bean.LoginUser;
import com.elradex.happy.common.util.HttpHelper;
import com.elradex.happy.common.util.JsonUtil;
import com.elradex.happy.common.util.LogUtil;
import com.elradex.happy.logic.service.ServiceListener;

import java.util.ArrayList;
import java.util.Map;

final class RegisterTask implements Runnable {
    private final ServiceListener listener;
    private final String openId;
    private final String nickname;
    private final String coverImgUrl;
    private final int gender;

    RegisterTask(SocialServiceImpl service, ServiceListener listener, String openId, String nickname, String coverImgUrl, int gender) {
        this.service = service;
        this.listener = listener;
        this.openId = openId;
        this.nickname = nickname;
        this.coverImgUrl = coverImgUrl;
        this.gender = gender;
    }

    @Override
    public void run() {
        String responseStr = null;
        try {

            Map<String, String> headers = service.getHeaders();

            ArrayList params = new ArrayList<>();
            SocialServiceImpl.addParam(params, "openId", openId);
            SocialServiceImpl.addParam(params, "nickname", nickname);
            SocialServiceImpl.addParam(params, "coverImgUrl", coverImgUrl);
            // Gender is the only numeric field and is sent as its decimal text, so 1 becomes "1".
            SocialServiceImpl.addParam(params, "gender", String.valueOf(gender));

            responseStr = HttpHelper.post(headers, SocialServiceImpl.toNameValuePairs(params),
                    "https://service.example/laugh-web/api/account/user/reg");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            LogUtil.error(SocialServiceImpl.TAG, "Register返回:" + responseStr);
            String code = JsonUtil.getString(responseStr, "code");
            if ("0".equals(code)) {
                String dataString = JsonUtil.getString(responseStr, "data");
                LoginUser loginUser = JsonUtil.parseObject(dataString, LoginUser.class);
                // These three steps run in this order on the executor thread; notifying first
                // would let the listener run before the login user is recorded.
                service.appManager.getStorage().setLoginUser(loginUser);
                service.appManager.getDataServices().getUserSession().saveUser(loginUser);
                service.notifyListener(listener,
                                       ServiceListener.ActionTypes.REGISTER,
                                       null,
                                       loginUser);

            } else {
                // No LoginUser is stored on this path, so earlier local login state is left as it
                // was.
                service.notifyListenerWithCode(listener,
                                               ServiceListener.ActionTypes.REGISTER,
                                               null,
                                               code == null ? -1 : Integer.parseInt(code));
            }

        }
    }

    final SocialServiceImpl service;
}
