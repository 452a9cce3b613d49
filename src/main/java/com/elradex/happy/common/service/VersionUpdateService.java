/*
 * A started, unbound service that takes an "apk_url" extra and launches a DownloadThread on each
 * start command. It holds the state that DownloadThread and UpdateHandler share: the URL, the
 * saved APK path, the notification objects and the progress counters.
 */
package com.elradex.happy.common.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

public class VersionUpdateService extends Service {

    final String TAG = VersionUpdateService.class.getSimpleName();
    NotificationManager notificationManager;
    Notification notification;
    RemoteViews contentView;
    String apkUrl;
    private final String apkFileName = "yuexia.apk";
    String apkPath;
    /**
     * These message codes are shared by DownloadThread and UpdateHandler and must stay distinct.
     */
    static final int MSG_PROGRESS = 1;
    static final int MSG_FINISHED = 2;
    static final int MSG_FAILED = 3;
    int progress;
    int lastProgress = 0;
    /**
     * The handler is built during field initialisation, so it binds to the Looper of the thread
     * that constructs the service.
     */
    Handler handler = new UpdateHandler(this);

    /**
     * Called from the download thread, this hands progress to the handler so all notification work
     * runs on the handler's thread.
     */
    final void sendProgress(int what, int progress) {
        Message message = new Message();
        message.what = what;
        message.arg1 = progress;
        handler.sendMessage(message);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Any exception here, including one from a missing intent, stops the service without
            // starting a download.
            apkUrl = intent.getStringExtra("apk_url");
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            new DownloadThread(this).start();//开始下载。
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
