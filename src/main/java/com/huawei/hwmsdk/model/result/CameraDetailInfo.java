package com.huawei.hwmsdk.model.result;

/**
 * 摄像头详细信息。
 */
public class CameraDetailInfo {

    /**
     * 摄像头id。
     */
    private int deviceId;

    /**
     * 摄像头索引。
     */
    private int index;

    /**
     * 摄像头uuid。
     */
    private String deviceName;

    /**
     * 摄像头朝向(该数据不用关注)。
     */
    private int cameraOrient;

    /**
     * 是否使用中。
     */
    private boolean isUsing;

    /**
     * 摄像头id。
     * @return int
     */
    public int getDeviceId() {
        // deviceId and index are separate ints that both default to 0 when unset, so 0 cannot mark
        // a value as not set.
        return deviceId;
    }

    /**
     * 摄像头id。
     * @param deviceId 摄像头id
     * @return CameraDetailInfo
     */
    public CameraDetailInfo setDeviceId(int deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    /**
     * 摄像头索引。
     * @return int
     */
    public int getIndex() {
        return index;
    }

    /**
     * 摄像头索引。
     * @param index 摄像头索引
     * @return CameraDetailInfo
     */
    public CameraDetailInfo setIndex(int index) {
        this.index = index;
        return this;
    }

    /**
     * 摄像头uuid。
     * @return String
     */
    public String getDeviceName() {
        // Despite the name, the field docs describe this value as the camera uuid. Treat it as an
        // identifier rather than a display label.
        return deviceName;
    }

    /**
     * 摄像头uuid。
     * @param deviceName 摄像头uuid
     * @return CameraDetailInfo
     */
    public CameraDetailInfo setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    /**
     * 摄像头朝向(该数据不用关注)。
     * @return int
     */
    public int getCameraOrient() {
        return cameraOrient;
    }

    /**
     * 摄像头朝向(该数据不用关注)。
     * @param cameraOrient 摄像头朝向
     * @return CameraDetailInfo
     */
    public CameraDetailInfo setCameraOrient(int cameraOrient) {
        this.cameraOrient = cameraOrient;
        return this;
    }

    /**
     * 是否使用中。
     * @return boolean
     */
    public boolean getIsUsing() {
        // isUsing holds only what was last written. The object does not watch the camera itself,
        // so the value can lag the device.
        return isUsing;
    }

    /**
     * 是否使用中。
     * @param isUsing 是否使用中
     * @return CameraDetailInfo
     */
    public CameraDetailInfo setIsUsing(boolean isUsing) {
        this.isUsing = isUsing;
        return this;
    }

}
