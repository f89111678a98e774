package com.huawei.hwmlogger;

import android.util.Log;

import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.depency.IJavaLoggerHandler;

/**
 * SDK 日志入口: every message goes to logcat (android.util.Log) and, when the host or SdkPreInit
 * has set one, to Foundation's Java logger handler, which writes the log file.
 */
public final class HCLog {
    private HCLog() {
    }

    /**
     * verbose 日志
     *
     * @param tag 标签
     * @param msg 内容
     */
    public static void v(String tag, String msg) {
        String text = String.valueOf(msg);
        Log.v(tag, text);
        IJavaLoggerHandler handler = Foundation.getJavaLoggerHandler();
        if (handler != null) {
            handler.v(tag, text);
        }
    }

    /**
     * debug 日志
     *
     * @param tag 标签
     * @param msg 内容
     */
    public static void d(String tag, String msg) {
        String text = String.valueOf(msg);
        Log.d(tag, text);
        IJavaLoggerHandler handler = Foundation.getJavaLoggerHandler();
        if (handler != null) {
            handler.d(tag, text);
        }
    }

    /**
     * info 日志
     *
     * @param tag 标签
     * @param msg 内容
     */
    public static void i(String tag, String msg) {
        String text = String.valueOf(msg);
        Log.i(tag, text);
        IJavaLoggerHandler handler = Foundation.getJavaLoggerHandler();
        if (handler != null) {
            handler.i(tag, text);
        }
    }

    /**
     * warning 日志
     *
     * @param tag 标签
     * @param msg 内容
     */
    public static void w(String tag, String msg) {
        String text = String.valueOf(msg);
        Log.w(tag, text);
        IJavaLoggerHandler handler = Foundation.getJavaLoggerHandler();
        if (handler != null) {
            handler.w(tag, text);
        }
    }

    /**
     * error 日志
     *
     * @param tag 标签
     * @param msg 内容
     */
    public static void e(String tag, String msg) {
        String text = String.valueOf(msg);
        Log.e(tag, text);
        IJavaLoggerHandler handler = Foundation.getJavaLoggerHandler();
        if (handler != null) {
            handler.e(tag, text);
        }
    }
}
