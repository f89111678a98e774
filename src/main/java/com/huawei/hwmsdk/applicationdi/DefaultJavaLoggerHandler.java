/*
 * Formats log lines for the foundation layer's IJavaLoggerHandler and hands them to LogUI, once
 * the constructor has set up LogUtil's file logging. Each level method puts a non-empty prefix in
 * square brackets before the message. The c method also tags the line as a user click and logs it
 * at info level.
 */
package com.huawei.hwmsdk.applicationdi;

import android.text.TextUtils;

import com.huawei.hwm.logger.log.LogUI;
import com.huawei.hwm.logger.log.LogUtil;
import com.huawei.hwmfoundation.depency.IJavaLoggerHandler;

public class DefaultJavaLoggerHandler implements IJavaLoggerHandler {
    private static final boolean DEBUG = false;

    private static final String FILENAME = "meeting.txt";

    /**
     * Works out to 5242880 (104857600 divided by 20), which is the size limit handed to
     * initECSLog.
     */
    private static final int MAXSIZE = 104857600 / 20;

    private static final int LOGLEVEL = 3;


    public DefaultJavaLoggerHandler(String logPath) {
        LogUtil.initECSLog(DEBUG, logPath, FILENAME, MAXSIZE, LOGLEVEL);
    }

    public void v(String preStr, String msg) {
        String strLog = msg;
        if (!TextUtils.isEmpty(preStr)) {
            // Example: preStr "Conf" and msg "joined" give "[Conf]joined". A null or empty preStr
            // leaves msg as it is, and a null msg after a prefix becomes the text "null".
            strLog = '[' + preStr + ']' + strLog;
        }
        LogUI.v(strLog);
    }

    public void d(String preStr, String msg) {
        String strLog = msg;
        if (!TextUtils.isEmpty(preStr)) {
            strLog = '[' + preStr + ']' + strLog;
        }
        LogUI.d(strLog);
    }

    public void i(String preStr, String msg) {
        String strLog = msg;
        if (!TextUtils.isEmpty(preStr)) {
            strLog = '[' + preStr + ']' + strLog;
        }
        LogUI.i(strLog);
    }

    /**
     * Puts "[UserClick]" between the bracketed prefix and the message, as in
     * "[Conf][UserClick]tap", and sends the line through LogUI.i rather than a level of its own.
     */
    public void c(String preStr, String msg) {
        StringBuilder strLog = new StringBuilder();
        if (!TextUtils.isEmpty(preStr)) {
            strLog.append('[').append(preStr).append(']').append("[UserClick]").append(msg);
        } else {
            strLog.append("[UserClick]").append(msg);
        }

        LogUI.i(strLog.toString());
    }

    public void w(String preStr, String msg) {
        String strLog = msg;
        if (!TextUtils.isEmpty(preStr)) {
            strLog = '[' + preStr + ']' + strLog;
        }
        LogUI.w(strLog);
    }

    public void e(String preStr, String msg) {
        String strLog = msg;
        if (!TextUtils.isEmpty(preStr)) {
            strLog = '[' + preStr + ']' + strLog;
        }
        LogUI.e(strLog);
    }

    public void j(String preStr, String msg) {
        String strLog = msg;
        if (!TextUtils.isEmpty(preStr)) {
            strLog = '[' + preStr + ']' + strLog;
        }
        LogUI.j(strLog);
    }
}
