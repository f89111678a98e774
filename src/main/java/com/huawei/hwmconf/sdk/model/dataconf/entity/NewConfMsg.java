/*
 * Bundles the parameters for creating a data conference: the DataconfParams given to the
 * constructor plus a component flag, display densities, log and temp paths, two log levels, device
 * type, option and the whiteboard annotation path. Both log levels start at LOG_LEVEL_WARNING from
 * the nested ConfLogLevel constants, which run from 0 for error to 4 for function calls. clear()
 * resets the component flag, densities, log path and levels. It leaves confUriData, deviceType,
 * option, confTempDir and annoPath untouched.
 */
package com.huawei.hwmconf.sdk.model.dataconf.entity;

import android.util.DisplayMetrics;

/**
 * 创会参数
 *
 */
public class NewConfMsg {

    private DataconfParams confUriData;

    private int componentFlag;

    private int xDpi; // X轴像素密度

    private int yDpi; // Y轴像素密度

    private String confLogPath;

    private String confTempDir;

    private int nHmeLevel = ConfLogLevel.LOG_LEVEL_WARNING; // 硬编硬解日志级别

    private int nSdkLevel = ConfLogLevel.LOG_LEVEL_WARNING; // SDK日志级别

    private int deviceType;

    private int option;

    // 电子白板的存储路径
    private String annoPath;


    /**
     * The params object is held by reference and can be replaced later with setConfUriData.
     */
    public NewConfMsg(DataconfParams confUriData) {
        this.confUriData = confUriData;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public DataconfParams getConfUriData() {
        return confUriData;
    }

    public void setConfUriData(DataconfParams confUriData) {
        this.confUriData = confUriData;
    }

    public int getComponentFlag() {
        return componentFlag;
    }

    public void setComponentFlag(int componentFlag) {
        this.componentFlag = componentFlag;
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public String getConfLogPath() {
        return confLogPath;
    }

    public void setConfLogPath(String confLogPath) {
        this.confLogPath = confLogPath;
    }

    public String getConfTempDir() {
        return confTempDir;
    }

    public void setConfTempDir(String confTempDir) {
        this.confTempDir = confTempDir;
    }

    public int getxDpi() {
        return xDpi;
    }

    public void setxDpi(int xDpi) {
        this.xDpi = xDpi;
    }

    public int getyDpi() {
        return yDpi;
    }

    public void setyDpi(int yDpi) {
        this.yDpi = yDpi;
    }

    public int getnHmeLevel() {
        return nHmeLevel;
    }

    public void setnHmeLevel(int nHmeLevel) {
        this.nHmeLevel = nHmeLevel;
    }

    public int getnSdkLevel() {
        return nSdkLevel;
    }

    public void setnSdkLevel(int nSdkLevel) {
        this.nSdkLevel = nSdkLevel;
    }

    public String getAnnoPath() {
        return annoPath;
    }

    public void setAnnoPath(String annoPath) {
        this.annoPath = annoPath;
    }

    public void clear() {
        componentFlag = 0;
        // After clear the densities are DENSITY_DEFAULT, which is 160, not the 0 a new instance
        // holds, so clear does not restore the freshly constructed state.
        xDpi = DisplayMetrics.DENSITY_DEFAULT;
        yDpi = DisplayMetrics.DENSITY_DEFAULT;
        // Only the log path is nulled here; confTempDir keeps its value.
        confLogPath = null;
        nHmeLevel = ConfLogLevel.LOG_LEVEL_WARNING;
        nSdkLevel = ConfLogLevel.LOG_LEVEL_WARNING;
    }

    @Override
    public String toString() {
        // The output covers device type, option, flag, densities, paths and levels; confUriData
        // and annoPath are left out.
        StringBuilder builder = new StringBuilder();
        builder.append("NewConfMsg [deviceType=");
        builder.append(", deviceType=");
        builder.append(deviceType);
        builder.append(", option=");
        builder.append(option);
        builder.append(", componentFlag=");
        builder.append(componentFlag);
        builder.append(", xDpi=");
        builder.append(xDpi);
        builder.append(", yDpi=");
        builder.append(yDpi);
        builder.append(", confLogPath=");
        builder.append(confLogPath);
        builder.append(", confTempFileLogPath=");
        builder.append(confTempDir);
        builder.append(", nHmeLevel=");
        builder.append(nHmeLevel);
        builder.append(", nSdkLevel=");
        builder.append(nSdkLevel);
        builder.append(", camera_back=");
        builder.append("]");
        return builder.toString();
    }

    /**
     * ConfLogLevel
     *
     */
    public static class ConfLogLevel {
        /**
         * Plain int codes passed as nHmeLevel or nSdkLevel; nothing here checks that a level set
         * through the setters lies in 0 to 4.
         */
        public static final int LOG_LEVEL_ERROR = 0; // 错误
        public static final int LOG_LEVEL_WARNING = 1; // 警告
        public static final int LOG_LEVEL_INFO = 2; // 消息
        public static final int LOG_LEVEL_DEBUG = 3; // 调试
        public static final int LOG_LEVEL_FUNC = 4; // 函数调用
    }
}
