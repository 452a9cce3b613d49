/*
 * Handles broadcasts from the JPush library and logs every extra before acting on the action.
 * Registration ids, custom messages, rich-push callbacks and connection changes are only logged. A
 * newly shown notification replaces the previous one: its id is kept in the shared AppManager
 * counter, so the next notification can clear it. Opening a notification reports the open to JPush
 * and launches LaunchActivity with the push extras attached.
 */
package com.elradex.happy.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.elradex.happy.LaunchActivity;
import com.elradex.happy.common.util.LogUtil;
import com.elradex.happy.common.util.NotificationHelper;
import com.elradex.happy.logic.AppManager;

public class JPushReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
    	    // The counter lives on the AppManager singleton rather than on this receiver, so the
    	    // last notification id is kept across separate onReceive calls.
    	    AppManager appManager = AppManager.getInstance();
        Bundle bundle = intent.getExtras();
        Log.e("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        // Handle intents received by the BroadcastReceiver here.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.e("JPush", "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
        	    Log.e("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " +  bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.e("JPush", "[MyReceiver] 接收到推送下来的通知");
            LogUtil.error("JPush", "notifactionId:"+appManager.counter);
            // 清除上一条通知
            if(appManager.counter != 0){
                JPushInterface.clearNotificationById(context, appManager.counter);
            }
            NotificationHelper.cancelNotification();
            // Store the new id so the next push can clear this one. For example, with ids 5 then
            // 7, the arrival of 7 clears notification 5 and sets the counter to 7. A missing id
            // reads as 0, so the next push clears nothing.
            appManager.counter = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.e("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + appManager.counter);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.e("JPush", "[MyReceiver] 用户点击打开了通知");
            JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
            // 打开自定义的Activity
            Intent i = new Intent(context, LaunchActivity.class);
            // The original push extras are passed on so LaunchActivity can read them, along with
            // two marker extras.
            i.putExtras(bundle);
            i.putExtra("toMix", true);
            i.putExtra(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.ACTION_NOTIFICATION_OPENED);
            // NEW_TASK is required because this context is not an Activity. CLEAR_TOP with
            // SINGLE_TOP reuses an existing LaunchActivity instead of stacking a new one.
            i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(i);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.e("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
        	    boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
        	    Log.e("JPush", "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
        	    Log.e("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }
    
    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each known key is read with its matching typed getter: the notification id as an int and
        // the connection flag as a boolean. All other keys are read as strings, so a non-string
        // value under another key prints as null.
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
    
}
