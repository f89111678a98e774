package com.huawei.hwmsdk.enums;

/**
 * 视频旋转方向.
 */
public enum DeviceOrient {
    /**
     * Indicates portrait.:竖屏
     */
    DEVICE_ORIENT_PORTRAIT(0, "Indicates portrait.:竖屏"),

    /**
     * Indicates landscape.:横屏
     */
    DEVICE_ORIENT_LANDSCAPE(1, "Indicates landscape.:横屏"),

    /**
     * Indicates reverse portrait.:反向竖屏
     */
    DEVICE_ORIENT_REVERSE_PORTRAIT(2, "Indicates reverse portrait.:反向竖屏"),

    /**
     * Indicates reverse landscape.:反向横屏
     */
    DEVICE_ORIENT_REVERSE_LANDSCAPE(3, "Indicates reverse landscape.:反向横屏");

    private int value;
    private String description;

    DeviceOrient(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static DeviceOrient enumOf(int value) {
        for (DeviceOrient type : DeviceOrient.values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
