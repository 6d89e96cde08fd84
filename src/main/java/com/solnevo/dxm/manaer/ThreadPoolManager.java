/*
 * Eagerly created singleton holding a fixed thread pool of twenty threads per available processor,
 * so a 4-core device gets 80 threads; tasks queue once all are busy.
 */
package com.solnevo.dxm.manaer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {

    private final static ThreadPoolManager manager=new ThreadPoolManager();
    private ExecutorService service;

    private ThreadPoolManager() {
        int count = Runtime.getRuntime().availableProcessors() * 20;
        this.service = Executors.newFixedThreadPool(count);

    }

    public static ThreadPoolManager getInstance() {
        return manager;
    }

    public void executeTask(Runnable runnable) {
        service.execute(runnable);
    }


}
