package com.huawei.hwmfoundation.depency;

/**
 * 日志配置接口: tells the SDK where its log files are kept.
 */
public interface ILoggerHandle {
    /**
     * 获取日志目录
     *
     * @return log folder path
     */
    String getLogPath();
}
