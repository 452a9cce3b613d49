/*
 * Handler on the looper of the thread that creates it, keeping a reference to that thread; it
 * ignores every message.
 */
package com.elradex.happy.logic;

import android.os.Handler;
import android.os.Message;

/**
 * 消息循环队列处理器
 */
final class LooperHandler extends Handler {

    final LooperThread thread;

    LooperHandler(LooperThread thread) {
        super();
        this.thread = thread;
    }

    @Override
    public final void handleMessage(Message msg) {

    }

}
