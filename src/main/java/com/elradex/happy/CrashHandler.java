/*
 * Installs itself as the process-wide handler for uncaught exceptions and, on a crash, writes a
 * report and then ends the process. init must run first, because it stores the context and the
 * previous default handler. When a throwable arrives, uncaughtException starts an upload client
 * and fills deviceInfo from the package manager and the Build fields. saveCrashInfo then writes
 * those key=value lines, followed by the stack traces, to a file in the crash directory. Finally
 * the handler waits three seconds, sends a terminate signal to the pid found in ps output, and
 * kills its own process.
 */
package com.elradex.happy;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.elradex.happy.common.util.FileUtil;
import com.elradex.happy.common.util.LogUtil;
import com.elradex.happy.logic.ProjectStorage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * crash 异常捕获类
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Set by init. collectDeviceInfo reads package data through it, so it is null until init runs.
     */
    Context mContext;
    /**
     * The default handler that was in place before init. It is used only when a null throwable
     * arrives.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private static CrashHandler instance;
    /**
     * Raw map of String keys to String values, and saveCrashInfo casts each entry back to String.
     * It is filled during a crash and never cleared, so a second fill overwrites matching keys.
     */
    private Map deviceInfo = new HashMap<String, String>();
    /**
     * The pattern uses dashes instead of colons, so the formatted time can go into a file name.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private CrashHandler() {

    }

    /**
     * Creates the single instance on first use. The method is synchronized so that concurrent
     * first calls share one object.
     */
    public static synchronized CrashHandler getInstance() {
        if (instance == null) instance = new CrashHandler();
        return instance;
    }

    /** 异常信息保存到文件 */
    private String saveCrashInfo(Throwable ex) {
        // Builds the report text, logs it and tries to write it. Returns the file name on success,
        // and null when storage is not mounted or the write throws.
        String fileName = null;
        StringBuffer sb = new StringBuffer();
        // Writes one CRLF-terminated key=value line per device entry, in the HashMap's iteration
        // order.
        for (Object o : deviceInfo.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            sb.append(key + "=" + value + "\r\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);

        // After the top-level trace, each cause in the chain is printed again as a full trace of
        // its own.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        // Closing flushes the PrintWriter, so the StringWriter holds the whole text before
        // toString reads it.
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        LogUtil.error("CrashHandler", sb.toString());
        try {
            long timestamp = System.currentTimeMillis();
            String date = dateFormat.format(new Date());
            // The name holds the time formatted to the second and also the millisecond count, so
            // two crashes within one second still get distinct names.
            fileName = "crash" + "-" + date + "-" + timestamp + "-yuexia" + ".cr";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = null;
                // Without an SD card, path stays null. The File constructor then throws, the catch
                // below logs it, and null is returned.
                if (FileUtil.hasSDCard())
                    path = ProjectStorage.crashDir + File.separator + fileName;
                FileOutputStream fos = new FileOutputStream(new File(path));
                // getBytes encodes with the platform default charset.
                fos.write(sb.toString().getBytes());
                fos.close();
                return fileName;
            }
        } catch (Exception e) {
            LogUtil.error("CrashHandler", "an error occured while writing file...", e);
        }
        return null;
    }

    /**
     * Stores versionName and versionCode, then every declared field of Build by its name. A
     * failure on one field is logged and the loop moves on to the next.
     */
    private void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error("CrashHandler", "an error occured when collect package info", e);
        }
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // Build's fields are static, so the argument passed to get is ignored. A null
                // field value makes toString throw, and the per-field catch handles that.
                deviceInfo.put(field.getName(), field.get("").toString());
                LogUtil.error("CrashHandler", field.getName() + ":" + field.get(""));
            } catch (Exception e) {
                LogUtil.error("CrashHandler", "an error occured when collect crash info", e);
            }
        }
    }

    /**
     * Saves the context and the current default handler, then makes this object the default
     * handler for every thread.
     */
    public final void init(Context ctx) {
        mContext = ctx;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override public final void uncaughtException(Thread thread, Throwable ex) {
        LogUtil.error("CrashHandler", " UncaughtExceptionHandler!");
        boolean result = true;
        // result is false only for a null throwable. In that case the previous handler takes over
        // if there is one; otherwise the exit path below runs.
        if (ex == null) result = false;
        else {
            LogUtil.info("CrashHandler", " handleException in CrashHandler !!");
            // The upload client is started with this handler before device info is collected and
            // the report is written.
            new CrashUploadClient(this).start();
            collectDeviceInfo(mContext);
            saveCrashInfo(ex);
        }
        if (!result && defaultHandler != null)
            defaultHandler.uncaughtException(thread, ex);
        else
        // 退出程序
        {
            try {
                // Waits 3000 ms before ending the process. An interrupt only cuts the wait short
                // and is logged.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                LogUtil.error("CrashHandler", "error : ", e);
            }
            LogUtil.debug("CrashHandler", "Exit On Global Exception");
            ProjectApplication application = ProjectApplication.getInstance();
            String packageName = application.getPackageName();
            try {
                BufferedReader reader;
                String pid = "";
                Runtime runtime = Runtime.getRuntime();
                // Runs ps and reads its output until the first line that ends with this app's
                // package name.
                Process process = runtime.exec("ps");
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                // 查找本应用所在的行
                do {
                    line = reader.readLine();
                } while (line != null && !line.endsWith(packageName));
                reader.close();
                if (line != null) {
                    // Tokens are split on whitespace and the loop stops at the second one. For
                    // example, a line "u0_a12 1234 ..." gives pid 1234.
                    StringTokenizer tokenizer = new StringTokenizer(line);
                    int count = 0;
                    while (tokenizer.hasMoreTokens()) {
                        count++;
                        pid = tokenizer.nextToken();
                        // PID 是第二项, 所以只取第二个返回
                        if (count == 2) break;
                    }
                    // Sends signal 15 (terminate) to the pid found. If no line matched, no kill is
                    // sent.
                    runtime.exec("kill -" + 15 + " " + pid);
                }
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.error("CrashHandler", "uncaughtException: ", e);
            }
            // Kills the current process directly, whatever the ps search found. System.exit
            // follows in case this call returns.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }
}
