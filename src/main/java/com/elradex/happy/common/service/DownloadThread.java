/*
 * Downloads the APK at service.apkUrl into a fixed file under ProjectStorage.apkDir on a
 * background thread and reports through the service's handler. It sends MSG_PROGRESS with a
 * percentage after every chunk and MSG_FINISHED after the flush. It sends MSG_FAILED on a non-200
 * response, on a missing SD card or on any exception. service.apkPath is set before writing
 * begins, so UpdateHandler can install that file once it receives MSG_FINISHED.
 */
package com.elradex.happy.common.service;

import com.elradex.happy.common.util.FileUtil;
import com.elradex.happy.common.util.LogUtil;
import com.elradex.happy.logic.ProjectStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadThread extends Thread {

    /**
     * The thread reads apkUrl from the shared service, writes apkPath, and posts every result
     * through service.handler.
     */
    final VersionUpdateService service;

    DownloadThread(VersionUpdateService service) {
        this.service = service;
    }

    public final void run() {

        InputStream input = null;
        FileOutputStream output = null;
        LogUtil.error(service.TAG, "download start...");
        try {
    	    URL url = new URL(service.apkUrl);
        	HttpURLConnection conn = (HttpURLConnection) url.openConnection();		
        	conn.setDoInput(true);
        	conn.setUseCaches(true);
        	conn.setRequestMethod("GET");
        	conn.setRequestProperty("Connection","Keep-Alive");

        	conn.connect();	
        	// Only HTTP 200 counts as success; every other status sends MSG_FAILED.
        	if(HttpURLConnection.HTTP_OK == conn.getResponseCode()){			
        		input = conn.getInputStream();
        		String contentlength = conn.getHeaderField("Content-Length");//文件总大小  
                LogUtil.error(service.TAG, "Content-Length:" + contentlength);
        		// apkLength is the denominator of the percentage computed in the loop below.
        		int apkLength = conn.getContentLength();//文件总大小

                if(input!=null){
                    if (!FileUtil.hasSDCard()) {
                        service.handler.sendEmptyMessage(VersionUpdateService.MSG_FAILED);
                        return;
                    } else {//SD卡存在时候，用流写文件
                        File apkFile = FileUtil.createFile(ProjectStorage.apkDir+"/",
                                "yuexia.apk");
                        service.apkPath = apkFile.getAbsolutePath();
                        // Opening with append set to false truncates any earlier yuexia.apk, so
                        // each download overwrites the last one.
                        output = new FileOutputStream(apkFile, false);
                        byte[] buffer = new byte[1024];
                        int count;
                        // Holding the count as a float keeps download*100 from overflowing int.
                        // For example, 524288 bytes of a 2097152-byte file gives 25.
                        float download = 0;
                        while ((count = input.read(buffer)) != -1) {
                            output.write(buffer, 0, count);
                            download += count;
                            // A message is posted for every 1024-byte chunk, so most of them
                            // repeat the same percentage. UpdateHandler redraws only when the
                            // value rises.
                            service.sendProgress(VersionUpdateService.MSG_PROGRESS, (int)(download*100f/apkLength));
                        }
                        output.flush();
                        service.sendProgress(VersionUpdateService.MSG_FINISHED, 0);
                    }
                }
                conn.disconnect();
        	} else {
                service.handler.sendEmptyMessage(VersionUpdateService.MSG_FAILED);
            }
        } catch (Exception e) {
            service.handler.sendEmptyMessage(VersionUpdateService.MSG_FAILED);
            e.printStackTrace();
        } finally {
            //将流关闭。
            if(null != output){
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(null != input){
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
