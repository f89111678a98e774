/*
 * Holds one device GUID string; the setter returns this so it can be chained after construction.
 */
package com.huawei.hwmsdk.model.result;

/**
 * 设备GUID
 */
public class UtilsDeviceGuid {
    /**
     * 设备GUID
     */
    private String deviceGuid;

    public String getDeviceGuid() {
        return deviceGuid;
    }

    public UtilsDeviceGuid setDeviceGuid(String deviceGuid) {
        this.deviceGuid = deviceGuid;
        return this;
    }
}
