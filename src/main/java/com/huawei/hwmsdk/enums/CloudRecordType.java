package com.huawei.hwmsdk.enums;

/**
 * 云录制操作类型.
 */
public enum CloudRecordType {
    /**
     * Indicates starting cloud recording.:开始云录制
     */
    CLOUD_RECORD_START(0, "Indicates starting cloud recording.:开始云录制"),

    /**
     * Indicates stopping cloud recording.:停止云录制
     */
    CLOUD_RECORD_STOP(1, "Indicates stopping cloud recording.:停止云录制"),

    /**
     * Indicates pausing cloud recording.:暂停云录制
     */
    CLOUD_RECORD_PAUSE(2, "Indicates pausing cloud recording.:暂停云录制"),

    /**
     * Indicates resuming cloud recording.:恢复云录制
     */
    CLOUD_RECORD_RESUME(3, "Indicates resuming cloud recording.:恢复云录制");

    private int value;
    private String description;

    CloudRecordType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static CloudRecordType enumOf(int value) {
        for (CloudRecordType type : CloudRecordType.values()) {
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
