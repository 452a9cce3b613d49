/*
 * Shared helpers for service calls. They build request parameters as commons-httpclient
 * NameValuePairs, deliver outcomes to a ServiceListener by posting callbacks to
 * AppManager.mMainHandler, and assemble request headers. The parameter helpers leave out any pair
 * whose key or value is null or empty.
 */
package com.elradex.happy.logic.service;

import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.elradex.happy.ProjectApplication;
import com.elradex.happy.common.util.ChannelUtil;
import com.elradex.happy.logic.AppManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.NameValuePair;

public class ServiceHelper {

    public static void addParam(List params, String key, String value) {
        if (!(TextUtils.isEmpty(key)) && !(TextUtils.isEmpty(value))) {
            params
                    .add(new NameValuePair(key, value));
        }
    }

    private static void putParam(Map params, String key, String value) {
        if (!(TextUtils.isEmpty(key)) && !(TextUtils.isEmpty(value))) {
            params.put(key, value);
        }
    }

    /**
     * Returns null, not an empty array, when the list is empty.
     */
    public static NameValuePair[] toNameValuePairs(List params) {
        if (!(params.isEmpty())) {
            return (NameValuePair[]) params
                    .toArray(new NameValuePair[params.size()]);
        }
        return null;
    }

    /**
     * Posts an ActionCallback that carries the type and code. A null listener means nothing is
     * posted.
     */
    public final void notifyListenerWithCode(ServiceListener listener,
            ServiceListener.ActionTypes type, Object result, int code) {
        if (listener != null) {
            AppManager.mMainHandler.post(new ActionCallback(this, listener, type,
                    null, code));
        }
    }

    /**
     * A null listener means nothing is posted. Otherwise the listener runs later on the handler's
     * thread, not inside this call.
     */
    public final void notifyListener(ServiceListener listener,
            ServiceListener.ActionTypes type, Object result, Object other) {
        if (listener != null) {
            AppManager.mMainHandler.post(new DataCallback(this, listener, type,
                    result, other));
        }
    }

    public final Map getHeaders() {
        HashMap header = new HashMap();
        putParam(header, "X-APP-CHANNEL", ChannelUtil.getChannel());
        putParam(header, "X-APP-DEVICE", "3");
        putParam(header, "X-API-VERSION", "v1.0");
        // "phone" is the TELEPHONY_SERVICE name. If getDeviceId returns null or empty, putParam
        // leaves X-DEV-CODE out.
        TelephonyManager telephoneManager = (TelephonyManager) ProjectApplication
                .getInstance().getSystemService("phone");

        putParam(header, "X-DEV-CODE", telephoneManager.getDeviceId());
        return header;
    }

}
