package com.huawei.hwmfoundation.depency;

import io.reactivex.Scheduler;

/**
 * 线程池接口: the threads the SDK runs its background work on.
 */
public interface IThreadpoolHandle {
    /**
     * 在子线程中执行
     *
     * @param runnable 任务
     */
    void start(Runnable runnable);

    /**
     * 获取子线程调度器
     *
     * @return RxJava scheduler backed by the pool
     */
    Scheduler getSubThreadSchedule();
}
