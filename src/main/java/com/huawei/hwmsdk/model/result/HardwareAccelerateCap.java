/*
 * Reports whether the device can encode and decode in hardware as two separate flags, so one may
 * be supported without the other.
 */
package com.huawei.hwmsdk.model.result;

/**
 * 终端硬件加速能力
 */
public class HardwareAccelerateCap {
    /**
     * 是否支持硬件编码
     */
    private boolean isSupportHardwareEncoder;

    /**
     * 是否支持硬件解码
     */
    private boolean isSupportHardwareDecoder;

    public boolean getIsSupportHardwareEncoder() {
        return isSupportHardwareEncoder;
    }

    public HardwareAccelerateCap setIsSupportHardwareEncoder(boolean isSupportHardwareEncoder) {
        this.isSupportHardwareEncoder = isSupportHardwareEncoder;
        return this;
    }

    /**
     * Reads false until set, so an object built without calling the setters reports no hardware
     * support of either kind.
     */
    public boolean getIsSupportHardwareDecoder() {
        return isSupportHardwareDecoder;
    }

    public HardwareAccelerateCap setIsSupportHardwareDecoder(boolean isSupportHardwareDecoder) {
        this.isSupportHardwareDecoder = isSupportHardwareDecoder;
        return this;
    }
}
