package com.huawei.hwmfoundation.depency;

/**
 * 崩溃上报接口, set by the host app in Foundation.
 */
public interface ICrashReporter {
    /**
     * 初始化崩溃上报
     */
    void initCrashReport();

    /**
     * 设置崩溃上报的用户ID
     *
     * @param userId 用户ID
     */
    void setUserId(String userId);
}
