package com.huawei.cloudlink.sdk.threadpool;

import com.huawei.cloudlink.sdk.threadpool.runner.CloudLinkThreadRunner;

/**
 * Hands out the runner that starts background work on the CloudLink thread pool.
 */
public class CloudLinkThreadFactory {
    private CloudLinkThreadFactory() {
    }

    /**
     * Returns the runner; its start(Runnable) runs the task on a pooled thread.
     *
     * @return the runner
     */
    public static CloudLinkThreadRunner newThread() {
        return CloudLinkThreadRunner.getInstance();
    }
}
