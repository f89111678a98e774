/*
 * A single shared runner, built the first time getInstance loads the holder class, owns one
 * executor. start wraps each task so ThreadLogger records the thread name and the run time in
 * milliseconds. getThreadPool hands out that same executor, so tasks submitted to it directly skip
 * this logging.
 */
package com.huawei.cloudlink.sdk.threadpool.runner;

import com.huawei.cloudlink.sdk.threadpool.ThreadLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The process-wide CloudLink thread pool. Threads are made on demand, named "CloudLink-N", and
 * end after 60 seconds idle; the pool also backs the sub-thread RxJava scheduler.
 */
public class CloudLinkThreadRunner {
    private static final String TAG = "CloudLinkThreadRunner";

    private static final long KEEP_ALIVE_SECONDS = 60L;

    private final ExecutorService threadPool;

    private CloudLinkThreadRunner() {
        // One counter serves every thread the factory makes, so names run CloudLink-1, CloudLink-2
        // and onward without reuse.
        AtomicInteger threadCount = new AtomicInteger();
        ThreadFactory threadFactory = runnable -> {
            Thread thread = new Thread(runnable, "CloudLink-" + threadCount.incrementAndGet());
            // Daemon threads do not keep the JVM alive at exit.
            thread.setDaemon(true);
            return thread;
        };
        // With core size 0 and a SynchronousQueue, no task waits in a queue: each goes to an idle
        // thread or to a new one, with no practical thread limit.
        threadPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
            new SynchronousQueue<>(), threadFactory);
    }

    public static CloudLinkThreadRunner getInstance() {
        return CloudLinkThreadRunnerHolder.INSTANCE;
    }

    private static class CloudLinkThreadRunnerHolder {
        private static final CloudLinkThreadRunner INSTANCE = new CloudLinkThreadRunner();
    }

    public ExecutorService getThreadPool() {
        return threadPool;
    }

    /**
     * Runs the task on a pooled thread.
     *
     * @param runnable the task
     */
    public void start(Runnable runnable) {
        threadPool.execute(() -> {
            long startTime = System.currentTimeMillis();
            ThreadLogger.d(TAG, "task start on " + Thread.currentThread().getName());
            // If the task throws, the end line below is never logged.
            runnable.run();
            ThreadLogger.d(TAG, "task end on " + Thread.currentThread().getName() + " cost "
                + (System.currentTimeMillis() - startTime) + " ms");
        });
    }
}
