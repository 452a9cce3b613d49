/*
 * Turns download messages into user-visible effects on the thread of the Looper it was created on.
 * A progress message lazily builds an ongoing notification with a progress bar on first use and
 * redraws it only when the percentage rises. A finish message removes the notification, calls
 * AppManager exit, opens the installer for apkPath and stops the service. A failure message shows
 * a toast and stops the service.
 */
package com.elradex.happy.common.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.elradex.happy.R;
import com.elradex.happy.common.util.LogUtil;
import com.elradex.happy.logic.AppManager;

import java.io.File;

final class UpdateHandler extends Handler {
    final VersionUpdateService service;

    UpdateHandler(VersionUpdateService service) {
        this.service = service;
    }

    public final void handleMessage(Message message) {

        if (!Thread.currentThread().isInterrupted()) {
            switch (message.what) {
                case VersionUpdateService.MSG_PROGRESS:
                    service.progress = message.arg1;
                    // lastProgress starts at 0, so a 0% message draws nothing. For a run of 1, 1,
                    // 2, the notification is drawn only at 1 and 2.
                    if (service.progress > service.lastProgress) {//更新下载进度
                        if (service.notification == null) {
                            Intent notificationIntent = new Intent(service, service.getClass());
                            //FLAG_ACTIVITY_SINGLE_TOP: 如果某个Activity的实例已经位于栈顶，
                            //系统就不会再创建一个新实例
                            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            PendingIntent contentIntent = PendingIntent.getActivity(service, 0, notificationIntent, 0);
                            service.notification = new Notification();
                            service.notification.icon = R.drawable.logo;
                            service.notification.tickerText = "正在下载";//显示在状态栏中的提示信息
                            service.notification.when = System.currentTimeMillis();//Notification的时间
                            // The ongoing and no-clear flags together keep the user from
                            // dismissing the progress notification.
                            service.notification.flags |= Notification.FLAG_ONGOING_EVENT;
                            service.notification.flags |= Notification.FLAG_NO_CLEAR;//不会被清除
                            service.notification.contentIntent = contentIntent;
                            service.contentView = new RemoteViews(service.getPackageName(), R.layout.notification_update);
                        }
                        service.contentView.setProgressBar(R.id.pb_update_progress, 100, service.progress, false);
                        service.notification.contentView = service.contentView;
                        // Id 0 is reused on every redraw so the same entry is updated in place,
                        // and cancel(0) in the finish case removes it.
                        service.notificationManager.notify(0, service.notification);
                        service.lastProgress = service.progress;
                    }
                    break;
                case VersionUpdateService.MSG_FINISHED:
                    //下载完成 - 将通知栏清除
                	service.notificationManager.cancel(0);
                    // The order is fixed: the notification is cleared and AppManager exit runs
                    // before the installer activity is started.
                    AppManager.getInstance().exit();
                    update();
                    service.stopSelf();
                    break;
                case VersionUpdateService.MSG_FAILED:
                	Toast.makeText(service, "下载失败", Toast.LENGTH_SHORT).show();
                    //停止掉当前的服务
                    service.stopSelf();
            }
        }
        // The superclass handler runs for every message, including those skipped by the interrupt
        // check.
        super.handleMessage(message);
    }

    /**
     * Opens apkPath with the package-archive MIME type so the system installer handles it.
     * NEW_TASK is needed because the start comes from a Service context.
     */
    void update(){
        Intent update = new Intent(Intent.ACTION_VIEW);
        LogUtil.error(service.TAG, service.apkPath);
        update.setDataAndType(Uri.fromFile(new File(service.apkPath)), "application/vnd.android.package-archive");
        update.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(update);
    }

}
