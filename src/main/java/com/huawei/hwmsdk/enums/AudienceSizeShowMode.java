/*
 * Pairs the hidden and shown modes for audience size with the codes 0 and 1. enumOf scans the
 * constants in order and returns null for unknown codes, for example 2.
 */
package com.huawei.hwmsdk.enums;

/**
 * 观众规模是否显示
 */
public enum AudienceSizeShowMode {
    /**
     * hide mode:隐藏不显示
     */
    AUDIENCE_HIDE_MODE(0, "hide mode:隐藏不显示"),

    /**
     * show mode:显示模式
     */
    AUDIENCE_SHOW_MODE(1, "show mode:显示模式");
    private int value;
    private String description;

    AudienceSizeShowMode(int value, String description) {
        this.value = value;
        this.description = description;
    }

    public static AudienceSizeShowMode enumOf(int value) {
        for (AudienceSizeShowMode type : AudienceSizeShowMode.values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    /**
     * The value is fixed by the constructor and never changes after that.
     */
    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
