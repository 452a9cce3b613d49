/*
 * A Runnable that ServiceHelper.notifyListener posts to AppManager.mMainHandler. When it runs, it
 * passes the action type, the data and the extra object to the listener's three-argument
 * onComplete, so the listener code runs on that handler's thread.
 */
package com.elradex.happy.logic.service;

final class DataCallback implements Runnable {

    private final ServiceListener listener;
    private final ServiceListener.ActionTypes actionType;
    private final Object data;
    private final Object extra;
    final ServiceHelper helper;

    DataCallback(ServiceHelper helper, ServiceListener listener,
            ServiceListener.ActionTypes actionType, Object data, Object other) {
        this.helper = helper ;
        this.listener = listener;
        this.actionType = actionType;
        this.data = data;
        this.extra = other;
    }

    @Override
    public final void run() {
        this.listener.onComplete(this.actionType, this.data, this.extra);
    }
}
