/*
 * Carries the SDK version as one string, null until set through a setter that returns this.
 */
package com.huawei.hwmsdk.model.result;

/**
 * SDK版本信息
 */
public class SdkInfo {
    /**
     * SDK版本号
     */
    private String version;

    public String getVersion() {
        return version;
    }

    public SdkInfo setVersion(String version) {
        this.version = version;
        return this;
    }
}
