/*
 * Holds custom reporting settings: an on/off switch, a count threshold and an interval, set
 * through chained setters.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 设置Hws上报自定义信息的入参
 */

public class UtilsCustomParam {
    /**
     * 上报开关，是否开启上报
     */
    private boolean uploadSwitch;

    /**
     * 满足上报条件的上报数量
     */
    private int uploadCount;

    /**
     * 上报间隔时间
     */
    private int timeInterval;

    /**
     * Returns false until the switch is set, so reporting is off by default in this object.
     */
    public boolean getUploadSwitch() {
        return uploadSwitch;
    }

    public UtilsCustomParam setUploadSwitch(boolean uploadSwitch) {
        this.uploadSwitch = uploadSwitch;
        return this;
    }

    public int getUploadCount() {
        return uploadCount;
    }

    public UtilsCustomParam setUploadCount(int uploadCount) {
        this.uploadCount = uploadCount;
        return this;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    /**
     * The class fixes no unit for the interval; it stores whatever int is passed.
     */
    public UtilsCustomParam setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
        return this;
    }
}
