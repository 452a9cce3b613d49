/*
 * Background thread that prepares its own Looper, publishes it and a LooperHandler in public
 * fields, then blocks in the message loop until quit; both fields are null before run starts.
 */
package com.elradex.happy.logic;

import android.os.Handler;
import android.os.Looper;

public final class LooperThread extends Thread {


    final AppManager manager;



    public LooperThread(AppManager appManager) {
        super();
        this.manager = appManager;
    }




    public Handler handler;
    public Looper looper;

    @Override
    public final void run() {
        Looper.prepare();// 将当前线程初始化为Looper线程
        looper = Looper.myLooper();//获取Loop对象
        handler = new LooperHandler(this);
        Looper.loop();// 开始消息队列循环
    }

}
