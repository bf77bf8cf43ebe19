/*
 * Provides one lazily created, process-wide thread pool sized from the CPU count, and submits
 * tasks that are logged instead of thrown when rejected.
 */
package com.ralsatec.official.util;

import android.annotation.SuppressLint;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 8 CPUs the core size is min(7,4)=4 and the max is 17; with 1 CPU the floor of 2 applies
     * and the max is 3.
     */
    public static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

    public static volatile ThreadPoolManager instance;
    public ThreadPoolExecutor executor = null;

    @SuppressLint("NewApi")
    public ThreadPoolManager() {
        // Threads beyond the core count start only once the 128-slot queue is full, and those
        // extra threads end after 30 idle seconds.
        executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                30,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<>(128)
        );
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    public void executeSafely(Runnable runnable) {
        try {
            executor.execute(runnable);
        } catch (Exception e) {
            // With every thread busy and the queue full, execute throws
            // RejectedExecutionException; the task is then dropped after logging.
            ExceptionUtils.logException(e);
        }
    }
}
