/*
 * Shared thread pool for SDK background work such as the access-token request, built once when the
 * class loads.
 */
package com.m3839.sdk;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池工具类，用于统一管理应用中的异步任务执行。
 *
 */
public class ThreadPoolHolder {
    public static ThreadPoolExecutor executor;
    public static BlockingQueue taskQueue;
    public static ThreadFactory threadFactory;

    static {
        // The queue holds at most 10 waiting tasks.
        taskQueue = new ArrayBlockingQueue<Runnable>(10);
        threadFactory = new ThreadFactory() {

            public final AtomicInteger threadCount = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                // Threads are numbered from 0 in creation order, for example "myThreadPool
                // thread:0".
                return new Thread(r, "myThreadPool thread:" + threadCount.getAndIncrement());
            }
        };
        // Five core threads. Threads above five are started only after the 10-slot queue is full,
        // up to 20. Spare threads stay idle for 10000 seconds. Once 20 threads are busy and 10
        // tasks wait, the default abort policy throws RejectedExecutionException from execute.
        executor = new ThreadPoolExecutor(5, 20, 10000, TimeUnit.SECONDS, taskQueue, threadFactory);
    }
}
