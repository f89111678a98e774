/*
 * Extends AppInfoParam with platform, terminal, app and OS details, a device performance level,
 * two model file paths and a switch for external frame capture. The fields are independent and
 * unchecked. Each setter stores its argument as given, null included, and returns this. Because
 * the setters return this subclass type, a chain started on them keeps access to the fields added
 * here.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.DevicePerformanceLevel;
import com.huawei.hwmsdk.enums.PlatformType;
import com.huawei.hwmsdk.model.param.AppInfoParam;

/**
 * SDK初始化适配背景处理和Faceunity的安卓结构体
 *
 */
public class AndroidAppInfoParamPrivate extends AppInfoParam {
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
     * 超分模型文件全路径
     */
    private String srmoudlePath;

    /**
     * 背景的模型文件路径
     */
    private String bsmoudlePath;

    /**
     * 是否支持自抓帧接口
     */
    private boolean enableExternalCapture;

    public PlatformType getPlatformType() {
        return platformType;
    }

    public AndroidAppInfoParamPrivate setPlatformType(PlatformType platformType) {
        this.platformType = platformType;
        return this;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public AndroidAppInfoParamPrivate setTerminalType(String terminalType) {
        this.terminalType = terminalType;
        return this;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public AndroidAppInfoParamPrivate setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public AndroidAppInfoParamPrivate setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getOsName() {
        return osName;
    }

    public AndroidAppInfoParamPrivate setOsName(String osName) {
        this.osName = osName;
        return this;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public AndroidAppInfoParamPrivate setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
        return this;
    }

    /**
     * Returns null until setDeviceLevel is called, because the field has no initial value.
     */
    public DevicePerformanceLevel getDeviceLevel() {
        return deviceLevel;
    }

    public AndroidAppInfoParamPrivate setDeviceLevel(DevicePerformanceLevel deviceLevel) {
        this.deviceLevel = deviceLevel;
        return this;
    }

    /**
     * The path string is returned exactly as stored; this class never checks that the file exists
     * or that the path is non-null.
     */
    public String getSrmoudlePath() {
        return srmoudlePath;
    }

    public AndroidAppInfoParamPrivate setSrmoudlePath(String srmoudlePath) {
        this.srmoudlePath = srmoudlePath;
        return this;
    }

    /**
     * As with the other path, no check is made on the value before it is returned.
     */
    public String getBsmoudlePath() {
        return bsmoudlePath;
    }

    public AndroidAppInfoParamPrivate setBsmoudlePath(String bsmoudlePath) {
        this.bsmoudlePath = bsmoudlePath;
        return this;
    }

    /**
     * Defaults to false, so external capture stays off unless setEnableExternalCapture(true) is
     * called.
     */
    public boolean getEnableExternalCapture() {
        return enableExternalCapture;
    }

    public AndroidAppInfoParamPrivate setEnableExternalCapture(boolean enableExternalCapture) {
        this.enableExternalCapture = enableExternalCapture;
        return this;
    }
}
