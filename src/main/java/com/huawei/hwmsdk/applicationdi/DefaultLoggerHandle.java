package com.huawei.hwmsdk.applicationdi;

import com.huawei.hwmfoundation.depency.ILoggerHandle;

import java.io.File;

/**
 * Default log configuration: the log folder the app gave to NativeSDK.init, ending with the
 * separator, since the feedback upload appends file names to it directly.
 */
public class DefaultLoggerHandle implements ILoggerHandle {
    private final String logPath;

    public DefaultLoggerHandle(String logPath) {
        this.logPath = logPath == null || logPath.endsWith(File.separator) ? logPath : logPath + File.separator;
    }

    @Override
    public String getLogPath() {
        return logPath;
    }
}
