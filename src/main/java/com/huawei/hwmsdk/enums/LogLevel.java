package com.huawei.hwmsdk.enums;

/**
 * 日志级别.
 */
public enum LogLevel {
    /**
     * Indicates error logs only.:错误
     */
    LOG_LEVEL_ERROR(0, "Indicates error logs only.:错误"),

    /**
     * Indicates warnings and above.:警告
     */
    LOG_LEVEL_WARNING(1, "Indicates warnings and above.:警告"),

    /**
     * Indicates information and above.:信息
     */
    LOG_LEVEL_INFO(2, "Indicates information and above.:信息"),

    /**
     * Indicates all logs.:调试
     */
    LOG_LEVEL_DEBUG(3, "Indicates all logs.:调试");

    private int value;
    private String description;

    LogLevel(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static LogLevel enumOf(int value) {
        for (LogLevel type : LogLevel.values()) {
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
