/*
 * Application entry point that keeps a static reference to itself. onCreate sets up push
 * messaging, the network-change receiver and the crash handler, and isOtherAppOnTop checks whether
 * another package's activity is in front.
 */
package com.elradex.happy;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.elradex.happy.common.receiver.NetworkChangedReceive;
import com.elradex.happy.common.util.LogUtil;

import java.util.List;

public class ProjectApplication extends Application {

    private static final String TAG = ProjectApplication.class.getCanonicalName();
    /**
     * Null until onCreate runs, and getInstance and isOtherAppOnTop rely on it.
     */
    private static ProjectApplication instance = null;

    public static ProjectApplication getInstance() {
        return instance;
    }

    // 判断其他页面应用是否显示
    public static boolean isOtherAppOnTop() {
        boolean otherOnTop = false;
        ActivityManager am = (ActivityManager) instance.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the top running task. An empty list returns false.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list.size() > 0) {
            String packageName = list.get(0).topActivity.getPackageName();
            LogUtil.info(TAG, "包名:" + packageName);
            // Any top package other than this app's own name counts as another app.
            if (!"com.elradex.happy".equals(packageName)) otherOnTop = true;
        }
        return otherOnTop;
    }

    @Override public void onCreate() {
        super.onCreate();
        // Set before the crash handler is installed, because its exit path reads the instance to
        // get the package name.
        instance = this;
        // 初始化极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // 注册网络监听
        NetworkChangedReceive.register();
        // 异常信息保存
        CrashHandler.getInstance().init(getApplicationContext());
    }

    /**
     * Callbacks passed here are logged, then registered.
     */
    @Override public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        LogUtil.error(TAG, "registerActivityLifecycleCallbacks");
        super.registerActivityLifecycleCallbacks(callback);
    }
}
