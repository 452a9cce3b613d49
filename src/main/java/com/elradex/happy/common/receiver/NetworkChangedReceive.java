/*
 * Keeps a static connectivity flag, connectionStatus, in step with connectivity-change broadcasts.
 * register() creates and registers a single receiver on the application context; once one exists,
 * later calls do nothing. Each broadcast checks Wi-Fi first and consults mobile data only when
 * Wi-Fi is not connected, then logs either the loss of connection or the network type reported by
 * NetworkUtil.
 */
package com.elradex.happy.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elradex.happy.ProjectApplication;
import com.elradex.happy.common.util.LogUtil;
import com.elradex.happy.common.util.NetworkUtil;
import com.elradex.happy.logic.AppManager;

public class NetworkChangedReceive extends BroadcastReceiver {

    /**
     * Once set, this holds the one registered instance and blocks any further registration.
     */
    private static BroadcastReceiver registeredReceiver = null;

    public static void register(){
        if(registeredReceiver==null){
            try {
                IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                registeredReceiver = new NetworkChangedReceive();
                ProjectApplication.getInstance().registerReceiver(registeredReceiver, filter);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    // 0: 已连接, -1: 无网络连接
    public static int connectionStatus = 0;
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            @SuppressWarnings("unused")
            AppManager appManager = AppManager.getInstance();
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo.State state = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
                if(state!=null) {
                    connectionStatus = NetworkInfo.State.CONNECTED == state ? 0 : -1;
                    // Mobile data decides the result only when Wi-Fi is down. For example, Wi-Fi
                    // DISCONNECTED with mobile CONNECTED gives 0. A null mobile state returns
                    // early, keeping the -1 from the Wi-Fi step and logging nothing.
                    if (NetworkInfo.State.CONNECTED != state) {
                        state = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                        if (state == null) {
                            return;
                        }
                        connectionStatus = NetworkInfo.State.CONNECTED == state ? 0 : -1;
                    }
                    if (connectionStatus == -1) {
                        LogUtil.error("NetworkChangedReceive", "------无网络连接------");
                    } else {
                        String networkTypeName = "";
                        // Codes 0 to 3 map to a type name, and any other code logs without one.
                        int networkType = NetworkUtil.getInstance().getNetworkType();
                        switch(networkType){
                        	case 0:
                        		networkTypeName = "WIFI";
                        		break;
                            case 1:
                                networkTypeName = "3G";
                                break;
                            case 2:
                                networkTypeName = "2G";
                                break;
                            case 3:
                                networkTypeName = "4G";
                                break;
                        }
                        LogUtil.error("NetworkChangedReceive", "已连接网络，网络类型:" + networkTypeName);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
