package com.huawei.hwmsdk.enums;

/**
 * 会议录制模式.
 */
public enum ConfRecordMode {
    /**
     * Indicates recording is disabled.:不录制
     */
    CONF_RECORD_DISABLE(0, "Indicates recording is disabled.:不录制"),

    /**
     * Indicates recording is enabled.:录制
     */
    CONF_RECORD_RECORD(1, "Indicates recording is enabled.:录制");

    private int value;
    private String description;

    ConfRecordMode(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static ConfRecordMode enumOf(int value) {
        for (ConfRecordMode type : ConfRecordMode.values()) {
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
