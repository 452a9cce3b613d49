/*
 * Runs on its own thread: lists the crash directory, turns each name into a full path and hands
 * the list to VoiceUploader with type crash. The uploader itself skips names that do not end in
 * .cr, and the callbacks below ignore whatever result comes back.
 */
package com.elradex.happy;

import com.elradex.happy.common.bean.FileInfo;
import com.elradex.happy.component.callback.DataLoadCallback;
import com.elradex.happy.component.upload.VoiceUploader;
import com.elradex.happy.logic.ProjectStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the crash reports already saved in the crash directory. Started by CrashHandler before
 * it saves the new report, so that one goes up with the next crash.
 */
final class CrashUploadClient extends Thread implements DataLoadCallback {
    final CrashHandler handler;

    CrashUploadClient(CrashHandler handler) {
        this.handler = handler;
    }

    @Override public final void run() {
        String[] names = new File(ProjectStorage.crashDir).list();
        // File.list gives null when the directory is missing or unreadable, and nothing is
        // uploaded in that case.
        if (names == null || names.length == 0) return;
        List<String> files = new ArrayList<String>();
        for (String name : names) {
            files.add(ProjectStorage.crashDir + File.separator + name);
        }
        new VoiceUploader().upload("crash", ".cr", files, this);
    }

    // 上传结果无需处理
    @Override public final void onLoadFailed() {
    }

    @Override public final void onDataLoaded(FileInfo result) {
    }
}
