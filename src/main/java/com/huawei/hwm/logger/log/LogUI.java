package com.huawei.hwm.logger.log;

import android.util.Log;

/**
 * 界面层日志: writes one line per call into the log file set up by LogUtil.initECSLog.
 */
public final class LogUI {
    private LogUI() {
    }

    /**
     * verbose 日志
     *
     * @param msg 内容
     */
    public static void v(String msg) {
        LogUtil.log(Log.VERBOSE, 'V', msg);
    }

    /**
     * debug 日志
     *
     * @param msg 内容
     */
    public static void d(String msg) {
        LogUtil.log(Log.DEBUG, 'D', msg);
    }

    /**
     * info 日志
     *
     * @param msg 内容
     */
    public static void i(String msg) {
        LogUtil.log(Log.INFO, 'I', msg);
    }

    /**
     * warning 日志
     *
     * @param msg 内容
     */
    public static void w(String msg) {
        LogUtil.log(Log.WARN, 'W', msg);
    }

    /**
     * error 日志
     *
     * @param msg 内容
     */
    public static void e(String msg) {
        LogUtil.log(Log.ERROR, 'E', msg);
    }

    /**
     * Written at info level and marked "J" in the file.
     *
     * @param msg 内容
     */
    public static void j(String msg) {
        LogUtil.log(Log.INFO, 'J', msg);
    }
}
