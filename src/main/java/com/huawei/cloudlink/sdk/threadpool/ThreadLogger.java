package com.huawei.cloudlink.sdk.threadpool;

import com.huawei.hwmlogger.HCLog;

/**
 * Debug log of the CloudLink thread pool: which task runs on which thread, and for how long.
 */
public class ThreadLogger {
    /**
     * Process-wide switch; nothing is logged while it is false.
     */
    public static boolean DEBUG = true;

    private ThreadLogger() {
    }

    /**
     * Logs at debug level when DEBUG is on.
     *
     * @param tag the tag
     * @param msg the message
     */
    public static void d(String tag, String msg) {
        if (DEBUG) {
            HCLog.d(tag, msg);
        }
    }
}
