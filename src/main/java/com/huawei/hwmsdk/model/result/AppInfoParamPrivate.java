/*
 * Extends AppInfoParam with platform, terminal type, app version and ID, OS name, device model and
 * device performance level. It has the same seven fields as AndroidAppInfoParamPrivate but lacks
 * the model paths and the capture switch. Both classes extend AppInfoParam directly, so neither
 * can stand in for the other. Each setter keeps its argument unchanged and returns this.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.DevicePerformanceLevel;
import com.huawei.hwmsdk.enums.PlatformType;
import com.huawei.hwmsdk.model.param.AppInfoParam;

/**
 * SDK初始化的结构体
 *
 */
public class AppInfoParamPrivate extends AppInfoParam {
    /**
     * 平台
     */
    private PlatformType platformType;

    /**
     * 终端类型
     */
    private String terminalType;

    /**
     * app版本
     */
    private String appVersion;

    /**
     * app ID
     */
    private String appId;

    /**
     * 操作系统名称
     */
    private String osName;

    /**
     * 操作系统主板型号
     */
    private String deviceModel;

    /**
     * 设备机型分级
     */
    private DevicePerformanceLevel deviceLevel;

    /**
     * Null until setPlatformType is called; the enum field has no initializer.
     */
    public PlatformType getPlatformType() {
        return platformType;
    }

    public AppInfoParamPrivate setPlatformType(PlatformType platformType) {
        this.platformType = platformType;
        return this;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public AppInfoParamPrivate setTerminalType(String terminalType) {
        this.terminalType = terminalType;
        return this;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public AppInfoParamPrivate setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public AppInfoParamPrivate setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getOsName() {
        return osName;
    }

    public AppInfoParamPrivate setOsName(String osName) {
        this.osName = osName;
        return this;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public AppInfoParamPrivate setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
        return this;
    }

    /**
     * Returns null until setDeviceLevel has been called, because the field has no initializer.
     */
    public DevicePerformanceLevel getDeviceLevel() {
        return deviceLevel;
    }

    public AppInfoParamPrivate setDeviceLevel(DevicePerformanceLevel deviceLevel) {
        this.deviceLevel = deviceLevel;
        return this;
    }

}
