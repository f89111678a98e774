package com.huawei.hwmsdk.model.result;

/**
 * Describes one microphone. Setters return this, so a full entry can be built in one chained
 * expression.
 */
public class MicDetailInfo {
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
     * Until set, deviceId and index are 0, deviceName is null and isUsing is false. A zero id
     * therefore cannot be told apart from an unset one.
     */
    public MicDetailInfo(){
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
     * @return MicDetailInfo
     */
    public MicDetailInfo setDeviceId(final int deviceId) {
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
     * @return MicDetailInfo
     */
    public MicDetailInfo setIndex(final int index) {
        this.index = index;

        return this;
    }

    /**
     * 设备名称
     *
     * @return 设备名
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * 设备名称
     *
     * @param deviceName 设备名
     * @return MicDetailInfo
     */
    public MicDetailInfo setDeviceName(final String deviceName) {
        this.deviceName = deviceName;

        return this;
    }

    /**
     * true 使用中，false 未使用
     *
     * @return 麦克风是否使用中
     */
    public boolean getIsUsing() {
        return isUsing;
    }

    /**
     * true 使用中，false 未使用
     *
     * @param isUsing 麦克风是否使用中
     * @return MicDetailInfo
     */
    public MicDetailInfo setIsUsing(final boolean isUsing) {
        // Changes only this entry. Marking one microphone in use does not clear the flag on
        // others.
        this.isUsing = isUsing;

        return this;
    }
}
