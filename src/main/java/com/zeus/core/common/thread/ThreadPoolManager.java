/*
 * Runs background tasks one at a time on a single thread, in the order they are submitted.
 */
package com.zeus.core.common.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务按提交顺序依次执行
 */
public class ThreadPoolManager {
    private static ThreadPoolManager instance;
    /**
     * Because there is only one worker, a slow task delays every task queued after it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ThreadPoolManager() {
    }

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
