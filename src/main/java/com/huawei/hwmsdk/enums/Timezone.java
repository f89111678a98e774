package com.huawei.hwmsdk.enums;

/**
 * 会议时区. Only the default code 56 that the conference parameters use is known here.
 */
public enum Timezone {
    /**
     * Indicates the default conference time zone.:默认会议时区
     */
    TIMEZONE_DEFAULT(56, "Indicates the default conference time zone.:默认会议时区");

    private int value;
    private String description;

    Timezone(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static Timezone enumOf(int value) {
        for (Timezone type : Timezone.values()) {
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
