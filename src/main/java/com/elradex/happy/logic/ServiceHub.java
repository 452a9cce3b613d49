/*
 * Holds the app's single ServiceApi, a SocialServiceImpl given both the manager and this hub, and
 * a shared executor backed by a ten-thread scheduled pool but exposed only as an ExecutorService.
 */
package com.elradex.happy.logic;

import com.elradex.happy.logic.service.ServiceApi;
import com.elradex.happy.logic.service.impl.SocialServiceImpl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ServiceHub {

    private ServiceApi services;

    private ExecutorService executor;

    public ServiceHub(AppManager appManager) {
        this.services = new SocialServiceImpl(appManager, this);
        this.executor = Executors.newScheduledThreadPool(10);
    }

    /**
     * 获得接口服务
     */
    public final ServiceApi getServices() {
        return this.services;
    }

    public final ExecutorService getExecutor() {
        return this.executor;
    }


}
