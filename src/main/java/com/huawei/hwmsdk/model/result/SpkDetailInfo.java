package com.huawei.hwmsdk.model.result;

/**
 * Describes one speaker device with the same fields as MicDetailInfo. Setters return this for
 * chaining.
 */
public class SpkDetailInfo {
    /**
     * 设备ID
     */
    private int deviceId;

    /**
     * 序号
     */
    private int index;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * true 使用中，false 未使用
     */
    private boolean isUsing;

    /**
     * Until set, deviceId and index are 0, deviceName is null and isUsing is false.
     */
    public SpkDetailInfo() {
    }

    /**
     * 设备ID
     *
     * @return 设备ID
     */
    public int getDeviceId() {
        return deviceId;
    }

    /**
     * 设备ID
     *
     * @param deviceId 设备ID
     * @return SpkDetailInfo
     */
    public SpkDetailInfo setDeviceId(final int deviceId) {
        this.deviceId = deviceId;

        return this;
    }

    /**
     * 序号
     *
     * @return 序号
     */
    public int getIndex() {
        return index;
    }

    /**
     * 序号
     *
     * @param index 序号
     * @return SpkDetailInfo
     */
    public SpkDetailInfo setIndex(final int index) {
        this.index = index;

        return this;
    }

    /**
     * 设备名称
     *
     * @return 设备名称
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * 设备名称
     *
     * @param deviceName 设备名称
     * @return SpkDetailInfo
     */
    public SpkDetailInfo setDeviceName(final String deviceName) {
        this.deviceName = deviceName;

        return this;
    }

    /**
     * 扬声器是否使用中
     *
     * @return true 使用中，false 未使用
     */
    public boolean getIsUsing() {
        return isUsing;
    }

    /**
     * 扬声器是否使用中
     *
     * @param isUsing true 使用中，false 未使用
     * @return SpkDetailInfo
     */
    public SpkDetailInfo setIsUsing(final boolean isUsing) {
        // Changes only this entry. Marking one speaker in use does not clear the flag on others.
        this.isUsing = isUsing;

        return this;
    }
}
