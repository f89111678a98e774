/*
 * Logging settings: a level, a path, a size and a file count, set with chained setters.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.LogLevel;

/**
 * 日志参数
 */
public class LogParam {
    private LogLevel level;
    private String path;
    /**
     * logSize and fileCount are ints with no unit or lower bound enforced; both default to 0, and
     * level defaults to null.
     */
    private int logSize;
    private int fileCount;

    public LogLevel getLevel() {
        return level;
    }

    /**
     * The parameter is named logLevel but is stored in level.
     */
    public LogParam setLevel(LogLevel logLevel) {
        this.level = logLevel;
        return this;
    }

    public String getPath() {
        return path;
    }

    public LogParam setPath(String path) {
        this.path = path;
        return this;
    }

    public int getLogSize() {
        return logSize;
    }

    public LogParam setLogSize(int logSize) {
        this.logSize = logSize;
        return this;
    }

    public int getFileCount() {
        return fileCount;
    }

    public LogParam setFileCount(int fileCount) {
        this.fileCount = fileCount;
        return this;
    }
}
