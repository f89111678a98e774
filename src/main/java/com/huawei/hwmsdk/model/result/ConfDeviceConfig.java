package com.huawei.hwmsdk.model.result;

/**
 * 会议使用设备信息。
 */
public class ConfDeviceConfig {

    /**
     * 麦克风是否开启。
     */
    private boolean isMicOn;

    /**
     * 扬声器是否开启。
     */
    private boolean isSpkOn;

    /**
     * 摄像头是否开启。
     */
    private boolean isCamOn;

    /**
     * 麦克风是否开启。
     * @return boolean
     */
    public boolean getIsMicOn() {
        // All three flags default to false, so a fresh object reports microphone, speaker and
        // camera all off.
        return isMicOn;
    }

    /**
     * 麦克风是否开启。
     * @param isMicOn 麦克风是否开启
     * @return ConfDeviceConfig
     */
    public ConfDeviceConfig setIsMicOn(boolean isMicOn) {
        this.isMicOn = isMicOn;
        return this;
    }

    /**
     * 扬声器是否开启。
     * @return boolean
     */
    public boolean getIsSpkOn() {
        return isSpkOn;
    }

    /**
     * 扬声器是否开启。
     * @param isSpkOn 扬声器是否开启
     * @return ConfDeviceConfig
     */
    public ConfDeviceConfig setIsSpkOn(boolean isSpkOn) {
        this.isSpkOn = isSpkOn;
        return this;
    }

    /**
     * 摄像头是否开启。
     * @return boolean
     */
    public boolean getIsCamOn() {
        return isCamOn;
    }

    /**
     * 摄像头是否开启。
     * @param isCamOn 摄像头是否开启
     * @return ConfDeviceConfig
     */
    public ConfDeviceConfig setIsCamOn(boolean isCamOn) {
        this.isCamOn = isCamOn;
        // Setters only record state. They do not switch any device on or off.
        return this;
    }
}
