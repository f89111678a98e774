package com.huawei.hwmconf.sdk.util;

import com.huawei.hwmlogger.HCLog;

/**
 * Process-wide handler of conference messages shown in the UI. initUiRes runs once at SDK start,
 * after Utils.init.
 */
public class ConfMsgHandler {
    private static final String TAG = "ConfMsgHandler";

    private boolean isUiResInit = false;

    private ConfMsgHandler() {
    }

    public static ConfMsgHandler getInstance() {
        return ConfMsgHandlerHolder.INSTANCE;
    }

    private static class ConfMsgHandlerHolder {
        private static final ConfMsgHandler INSTANCE = new ConfMsgHandler();
    }

    /**
     * Prepares the UI resources; a second call does nothing. No resource is needed yet, so this
     * only records that the step ran.
     */
    public synchronized void initUiRes() {
        if (isUiResInit) {
            return;
        }
        isUiResInit = true;
        HCLog.i(TAG, "initUiRes");
    }
}
