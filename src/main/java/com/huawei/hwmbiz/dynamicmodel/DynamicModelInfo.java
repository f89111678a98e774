/*
 * A bean with no defaults and no checks: the four strings stay null until set, and failTimes
 * starts at 0.
 */
package com.huawei.hwmbiz.dynamicmodel;

/**
 * Download information of one AI model from the USG configuration, and how often its download
 * has failed.
 */
public class DynamicModelInfo {

    private String modelName;

    private String url;

    private String modelVersion;

    private String clientMinVersion;

    /**
     * Kept as text exactly as set; nothing here compares it with downloaded data.
     */
    private String modelSHA256;

    /**
     * Only stored here, so raising it after a failed download and acting on it are left to
     * callers.
     */
    private int failTimes;

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getModelVersion() {
        return modelVersion;
    }

    public void setModelVersion(String modelVersion) {
        this.modelVersion = modelVersion;
    }

    public String getClientMinVersion() {
        return clientMinVersion;
    }

    public void setClientMinVersion(String clientMinVersion) {
        this.clientMinVersion = clientMinVersion;
    }

    public String getModelSHA256() {
        return modelSHA256;
    }

    public void setModelSHA256(String modelSHA256) {
        this.modelSHA256 = modelSHA256;
    }

    public int getFailTimes() {
        return failTimes;
    }

    public void setFailTimes(int failTimes) {
        this.failTimes = failTimes;
    }
}
