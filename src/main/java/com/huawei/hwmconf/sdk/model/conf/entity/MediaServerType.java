package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * Media server of a conference. The value equals that of com.huawei.hwmsdk.enums.ConfServerType;
 * AV_TYPE_UNDEFINED means not known.
 */
@OpenSdkClass(name = "MediaServerType")
public enum MediaServerType {
    /**
     * 未知
     */
    AV_TYPE_UNDEFINED(-1),

    /**
     * MCU会议
     */
    AV_TYPE_MCU(0),

    /**
     * RTC会议
     */
    AV_TYPE_RTC(1);

    private final int value;

    MediaServerType(int value) {
        this.value = value;
    }

    /**
     * Looks up by value; an unknown value gives AV_TYPE_UNDEFINED.
     *
     * @param value the ConfServerType value
     * @return the server type
     */
    public static MediaServerType valueOf(int value) {
        for (MediaServerType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return AV_TYPE_UNDEFINED;
    }

    public int getValue() {
        return value;
    }
}
