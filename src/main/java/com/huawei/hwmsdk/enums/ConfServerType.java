package com.huawei.hwmsdk.enums;

/**
 * 会议服务器类型.
 */
public enum ConfServerType {
    /**
     * Indicates an MCU conference.:MCU会议
     */
    MCU(0, "Indicates an MCU conference.:MCU会议"),

    /**
     * Indicates an RTC (SVC) conference.:RTC会议
     */
    RTC(1, "Indicates an RTC (SVC) conference.:RTC会议");

    private int value;
    private String description;

    ConfServerType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static ConfServerType enumOf(int value) {
        for (ConfServerType type : ConfServerType.values()) {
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
