package com.huawei.hwmsdk.enums;

/**
 * 设备性能等级 (DevicePerformanceLevelUtil gives 2 for a device able to run beauty).
 */
public enum DevicePerformanceLevel {
    /**
     * Indicates a low-end device.:低性能
     */
    DEVICE_PERFORMANCE_LEVEL_LOW(0, "Indicates a low-end device.:低性能"),

    /**
     * Indicates a mid-range device.:中性能
     */
    DEVICE_PERFORMANCE_LEVEL_MIDDLE(1, "Indicates a mid-range device.:中性能"),

    /**
     * Indicates a high-end device.:高性能
     */
    DEVICE_PERFORMANCE_LEVEL_HIGH(2, "Indicates a high-end device.:高性能");

    private int value;
    private String description;

    DevicePerformanceLevel(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static DevicePerformanceLevel enumOf(int value) {
        for (DevicePerformanceLevel type : DevicePerformanceLevel.values()) {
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
