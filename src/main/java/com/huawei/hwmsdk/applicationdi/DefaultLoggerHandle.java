package com.huawei.hwmsdk.applicationdi;

import com.huawei.hwmfoundation.depency.ILoggerHandle;

/**
 * Default log configuration: the log folder the app gave to NativeSDK.init, handed out unchanged.
 */
public class DefaultLoggerHandle implements ILoggerHandle {
    private final String logPath;

    public DefaultLoggerHandle(String logPath) {
        this.logPath = logPath;
    }

    @Override
    public String getLogPath() {
        return logPath;
    }
}
