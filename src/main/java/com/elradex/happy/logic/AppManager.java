/*
 * Builds and holds the app's shared components as one lazily created instance. The constructor
 * opens the database first, then builds storage, helper, services, the data layer and audio
 * player, and starts the background looper thread. exit() reverses this: it clears the stored
 * user, releases the helper, quits the looper, clears the session map, closes the database and
 * drops the instance.
 */
package com.elradex.happy.logic;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.elradex.happy.logic.data.DataServices;
import com.elradex.happy.logic.database.DatabaseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * APP管理器，全局唯一实例
 */
public class AppManager {

    private static final String TAG = AppManager.class.getCanonicalName();

    public int counter;
    Toast toast;//吐司
    private DataServices dataServices;//数据控制层
    private ProjectStorage storage;
    private AudioPlayer audioPlayer;//语音播放
    private AppHelper helper;
    private ServiceHub services;
    public boolean running = false;

    public static Handler mMainHandler = new Handler(Looper.getMainLooper());

    private LooperThread looperThread;

    /**
     * The database is opened before any component that is built after it.
     */
    private AppManager() {
        DatabaseManager.getInstance().open();
        storage = new ProjectStorage(this);
        placeholder = new PlaceholderHolder();
        helper = new AppHelper();
        services = new ServiceHub(this);
        dataServices = new DataServices(this);
        audioPlayer = new AudioPlayer();
        looperThread = new LooperThread(this);
        looperThread.setName("LooperThread");
        looperThread.start();
    }

    private static AppManager instance;

    /**
     * 保证为全局唯一实例
     */
    public static AppManager getInstance() {
        // Check and create happen under one lock, so concurrent first callers share a single
        // manager.
        synchronized (AppManager.class) {
            if (instance == null) {
                instance = new AppManager();
            }
        }
        return instance;
    }

    public final DataServices getDataServices() {
        return dataServices;
    }

    public final ProjectStorage getStorage() {
        return storage;
    }

    public final AudioPlayer getAudioPlayer() {
        return this.audioPlayer;
    }

    public final AppHelper getHelper() {
        return helper;
    }

    public final ServiceHub getServices() {
        return services;
    }

    /**
     * 显示Toast
     */
    public final void showToast() {
        // Posting to the main looper lets this be called from any thread.
        mMainHandler.post(new ShowToastTask(this));
    }

    public final void exit() {
        dataServices.getUserSession().clear();
        this.helper.release();
        // The looper is only assigned once the thread's run() starts, so it may still be null
        // here.
        if (looperThread != null && looperThread.looper != null) {
            looperThread.looper.quit();//退出时 停止消息循环队列
        }
        sessionMap.clear();
        DatabaseManager.getInstance().close();
        // With the instance cleared, the next getInstance() builds a new manager and reopens the
        // database.
        instance = null;
    }


    private PlaceholderHolder placeholder;//占位符

    private Map sessionMap = new HashMap();

    public final Map getSessionMap() {
        return sessionMap;
    }

    private List pendingList = new ArrayList();

}
