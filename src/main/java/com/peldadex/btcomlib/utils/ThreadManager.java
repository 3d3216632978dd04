/*
 * Lazily creates one shared fixed pool of three threads for short tasks.
 */
package com.peldadex.btcomlib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManager {
    private static ExecutorService shortPool;

    /**
     * 执行短时间任务的线程池
     */
    public static synchronized ExecutorService getShortPool() {
        if (shortPool == null) {
            // Tasks beyond the three running ones wait in the pool's queue.
            shortPool = Executors.newFixedThreadPool(3);
        }
        return shortPool;
    }
}
