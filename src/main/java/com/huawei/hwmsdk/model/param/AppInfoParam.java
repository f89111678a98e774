/*
 * Groups four filesystem paths into one object built with chained setters: user data, log and ring
 * folders, and a default avatar file. An example is new
 * AppInfoParam().setLogFolderPath(a).setRingFolderPath(b).
 */
package com.huawei.hwmsdk.model.param;

/**
 * 应用信息参数
 */
public class AppInfoParam {
    /**
     * Each path is stored exactly as given, with no check that it exists, is absolute or is
     * non-null; any path that is not set stays null.
     */
    private String userDataFolderPath;
    private String logFolderPath;
    private String ringFolderPath;
    private String defaultAvatarFilePath;

    public String getUserDataFolderPath() {
        return userDataFolderPath;
    }

    public AppInfoParam setUserDataFolderPath(String userDataFolderPath) {
        this.userDataFolderPath = userDataFolderPath;
        return this;
    }

    public String getLogFolderPath() {
        return logFolderPath;
    }

    public AppInfoParam setLogFolderPath(String logFolderPath) {
        this.logFolderPath = logFolderPath;
        return this;
    }

    public String getRingFolderPath() {
        return ringFolderPath;
    }

    public AppInfoParam setRingFolderPath(String ringFolderPath) {
        this.ringFolderPath = ringFolderPath;
        return this;
    }

    public String getDefaultAvatarFilePath() {
        return defaultAvatarFilePath;
    }

    public AppInfoParam setDefaultAvatarFilePath(String defaultAvatarFilePath) {
        this.defaultAvatarFilePath = defaultAvatarFilePath;
        return this;
    }
}
