/*
 * A Runnable that ServiceHelper.notifyListenerWithCode posts to AppManager.mMainHandler. When it
 * runs, only the action type reaches the listener, through the one-argument onComplete.
 */
package com.elradex.happy.logic.service;

final class ActionCallback implements Runnable {

    private final ServiceListener listener;
    private final ServiceListener.ActionTypes actionType;
    private final Object result;
    private final int code;
    final ServiceHelper helper;

    ActionCallback(ServiceHelper helper, ServiceListener listener, ServiceListener.ActionTypes actionType, Object result, int code) {
        this.helper = helper ;
        this.listener = listener;
        this.actionType = actionType;
        this.result = result;
        this.code = code;
    }

    @Override
    public final void run() {
        this.listener.onComplete(this.actionType);
    }
}
