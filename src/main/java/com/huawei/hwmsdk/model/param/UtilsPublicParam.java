/*
 * Gathers the common device, system and app details attached to reports: log version, device id,
 * brand and model, CPU and GPU descriptions, screen resolution, app id, language, OS name and
 * version, carrier, access type and subtype, tenant and channel. All sixteen fields are strings,
 * each with a getter and a setter that assigns the argument and returns this, so the whole record
 * can be filled in one chain. No value is parsed or checked, so for example a resolution or CPU
 * string keeps whatever format the caller uses, and unset fields stay null.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 设置Hws上报公共信息的入参
 */

public class UtilsPublicParam {
    /**
     * 日志版本号
     */
    private String version;

    /**
     * 设备ID
     */
    private String deviceId;

    /**
     * 机器厂家
     */
    private String brand;

    /**
     * 机器型号
     */
    private String deviceModel;

    /**
     * CPU频率及CPU核数
     */
    private String cpu;

    /**
     * 屏幕分辨率
     */
    private String resolution;

    /**
     * APPID
     */
    private String appId;

    /**
     * 当前系统语言
     */
    private String language;

    /**
     * 系统名称
     */
    private String osName;

    /**
     * 系统版本号
     */
    private String osVersion;

    /**
     * 运营商名称
     */
    private String carrier;

    /**
     * 访问方式
     */
    private String access;

    /**
     * 子访问方式
     */
    private String accessSubtype;

    /**
     * 租户名
     */
    private String tenantId;

    /**
     * 渠道号
     */
    private String channelId;

    /**
     * gpu类型
     */
    private String gpu;

    public String getVersion() {
        return version;
    }

    public UtilsPublicParam setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public UtilsPublicParam setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getBrand() {
        return brand;
    }

    public UtilsPublicParam setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public UtilsPublicParam setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
        return this;
    }

    public String getCpu() {
        return cpu;
    }

    /**
     * Frequency and core count share this one string, so any split into parts is left to whoever
     * reads it.
     */
    public UtilsPublicParam setCpu(String cpu) {
        this.cpu = cpu;
        return this;
    }

    public String getResolution() {
        return resolution;
    }

    /**
     * Resolution is kept as text rather than two ints, unlike the width and height of
     * VideoFrameParam in this package.
     */
    public UtilsPublicParam setResolution(String resolution) {
        this.resolution = resolution;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public UtilsPublicParam setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getLanguage() {
        return language;
    }

    public UtilsPublicParam setLanguage(String language) {
        this.language = language;
        return this;
    }

    public String getOsName() {
        return osName;
    }

    public UtilsPublicParam setOsName(String osName) {
        this.osName = osName;
        return this;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public UtilsPublicParam setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public String getCarrier() {
        return carrier;
    }

    public UtilsPublicParam setCarrier(String carrier) {
        this.carrier = carrier;
        return this;
    }

    public String getAccess() {
        return access;
    }

    public UtilsPublicParam setAccess(String access) {
        this.access = access;
        return this;
    }

    public String getAccessSubtype() {
        return accessSubtype;
    }

    /**
     * The subtype is stored apart from access, and setting one does not change the other.
     */
    public UtilsPublicParam setAccessSubtype(String accessSubtype) {
        this.accessSubtype = accessSubtype;
        return this;
    }

    public String getTenantId() {
        return tenantId;
    }

    public UtilsPublicParam setTenantId(String tenantId) {
        this.tenantId = tenantId;
        return this;
    }

    public String getChannelId() {
        return channelId;
    }

    public UtilsPublicParam setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public String getGpu() {
        return gpu;
    }

    /**
     * The GPU value is set on its own and is not combined with the CPU string.
     */
    public UtilsPublicParam setGpu(String gpu) {
        this.gpu = gpu;
        return this;
    }
}
