/*
 * Defines the app's fixed directory layout under the external storage root and keeps the logged-in
 * user and a shared cache map. The constructor points the log utility at the log directory and
 * creates the directories only when an SD card is reported present. getLoginUser lazily loads the
 * user from the data layer's session and falls back to an empty LoginUser, so callers never
 * receive null.
 */
package com.elradex.happy.logic;

import android.os.Environment;

import com.elradex.happy.common.bean.LoginUser;
import com.elradex.happy.common.util.FileUtil;
import com.elradex.happy.common.util.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//项目本地目录
public class ProjectStorage {

    private static final String TAG = ProjectStorage.class.getCanonicalName();

    /**
     * Read once when the class loads; every path below derives from it, e.g. the root is this path
     * plus "/happy" and logs are the root plus "/.log".
     */
    public static final String sdCardPath = Environment.getExternalStorageDirectory().getPath();

    public static final String projectDir = sdCardPath + "/happy";//项目的根目录
    public static final String logDir = projectDir + "/.log";//日志目录
    public static final String saveDir = projectDir + "/save";//保存目录
    public static final String crashDir = projectDir + "/.crash";//异常目录
    public static final String cacheDir = projectDir + "/.cache";//缓存目录
    public static final String imageDir = projectDir + "/.image";//图片目录
    public static final String audioDir = projectDir + "/.audio";//语音
    public static final String apkDir = projectDir + "/apk";//Apk文件

    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    public boolean initialized = false;

    private AppManager appManager;
    private LoginUser loginUser;//登录的用户

    private Map cache;

    public ProjectStorage(AppManager appManager) {
        this.appManager = appManager;
        // This is the static path; the local File of the same name below exists only inside the
        // if-block.
        LogUtil.initLogDir(logDir);
        cache = new HashMap();

        //初始化目录
        LogUtil.debug(TAG, "createProjectDir:" + FileUtil.hasSDCard());
        // Without an SD card no directories are created, but the path constants still point at
        // them.
        if (FileUtil.hasSDCard()) {//有SD卡时创建目录
            File rootDir = new File(projectDir);
            File logDir = new File(ProjectStorage.logDir);//日志目录
            File saveDir = new File(ProjectStorage.saveDir);//文件保存目录
            File crashDir = new File(ProjectStorage.crashDir);
            File cacheDir = new File(ProjectStorage.cacheDir);
            File imageDir = new File(ProjectStorage.imageDir);
            File audioDir = new File(ProjectStorage.audioDir);
            File apkDir = new File(ProjectStorage.apkDir);
            //创建目录
            FileUtil.createDirs(rootDir);
            FileUtil.createDirs(logDir);
            FileUtil.createDirs(saveDir);
            FileUtil.createDirs(crashDir);
            FileUtil.createDirs(cacheDir);
            FileUtil.createDirs(imageDir);
            FileUtil.createDirs(audioDir);
            FileUtil.createDirs(apkDir);
        } else {
            LogUtil.debug(TAG, "createProjectDir:手机无SD卡");
        }
    }

    /**
     * 获取当前登录的用户
     */
    public final LoginUser getLoginUser() {
        //如果没有配置当前用户 或者当前的用户Id没有 则从数据层取出当前用户
        if (loginUser == null || loginUser.getId() == 0) {
            // A user whose id is 0, such as a fallback set earlier, causes a reload from the
            // session on every call.
            loginUser = appManager.getDataServices().getUserSession().getUser();
            LogUtil.error(TAG, "loginUser:" + loginUser);
        }
        if (loginUser == null) {
            // The fallback is kept in the field, but its id check means the next call tries the
            // session again.
            loginUser = new LoginUser();//避免为null的操作
        }
        return loginUser;
    }

    public final void setLoginUser(LoginUser loginUser) {
        // A null user or one with id 0 set here is replaced from the session on the next
        // getLoginUser().
        this.loginUser = loginUser;
    }

    public final Map getCache() {
        return this.cache;
    }

}
