/*
 * Runs work for the foundation layer in three ways: start uses a CloudLinkThreadFactory thread,
 * startLongTask uses a new plain Thread, and getSubThreadSchedule wraps the CloudLinkThreadRunner
 * pool as an RxJava Scheduler.
 */
package com.huawei.hwmsdk.applicationdi;

import com.huawei.cloudlink.sdk.threadpool.CloudLinkThreadFactory;
import com.huawei.cloudlink.sdk.threadpool.ThreadLogger;
import com.huawei.cloudlink.sdk.threadpool.runner.CloudLinkThreadRunner;
import com.huawei.hwmfoundation.depency.IThreadpoolHandle;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class DefaultThreadpoolHandle implements IThreadpoolHandle {
    public DefaultThreadpoolHandle() {
        // This is a static flag, so it changes ThreadLogger for every caller, not just this
        // instance.
        ThreadLogger.DEBUG = false;
    }

    @Override
    public void start(Runnable runnable) {
        CloudLinkThreadFactory.newThread().start(runnable);
    }

    public void startLongTask(Runnable runnable) {
        new Thread(runnable).start();
    }

    @Override
    public Scheduler getSubThreadSchedule() {
        // Schedulers.from builds a new Scheduler wrapper around the same pool on each call.
        return Schedulers.from(CloudLinkThreadRunner.getInstance().getThreadPool());
    }

}
