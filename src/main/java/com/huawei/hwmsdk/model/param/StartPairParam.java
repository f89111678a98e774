/*
 * Holds a pair code, a file path and a device identifier for starting a pairing, each set through
 * a chained setter that returns this.
 */
package com.huawei.hwmsdk.model.param;

public class StartPairParam {

    /**
     * 配对码
     */
    private String pairCode;

    /**
     * 配对文件路径
     */
    private String filePath;

    /**
     * 用户端唯一识别码
     */
    private String deviceUuid;

    public String getPairCode() {
        return pairCode;
    }

    public StartPairParam setPairCode(String pairCode) {
        this.pairCode = pairCode;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * The path is kept as a plain string; nothing here checks that the file exists.
     */
    public StartPairParam setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public StartPairParam setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
        return this;
    }
}
