/*
 * Singleton that runs background work by passing each Runnable to ThreadPoolManager.executeSafely.
 */
package com.ralsatec.utils;

import com.ralsatec.official.util.ThreadPoolManager;

/**
 * 后台任务, 交给 official 的线程池
 */
public class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable runnable) {
        ThreadPoolManager.getInstance().executeSafely(runnable);
    }
}
