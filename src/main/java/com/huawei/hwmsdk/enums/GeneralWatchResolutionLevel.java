package com.huawei.hwmsdk.enums;

/**
 * 选看视频的清晰度等级.
 */
public enum GeneralWatchResolutionLevel {
    /**
     * Indicates low resolution.:低清
     */
    GENERAL_WATCH_RESOLUTION_LEVEL_LOW(0, "Indicates low resolution.:低清"),

    /**
     * Indicates middle resolution.:标清
     */
    GENERAL_WATCH_RESOLUTION_LEVEL_MIDDLE(1, "Indicates middle resolution.:标清"),

    /**
     * Indicates high resolution.:高清
     */
    GENERAL_WATCH_RESOLUTION_LEVEL_HIGH(2, "Indicates high resolution.:高清");

    private int value;
    private String description;

    GeneralWatchResolutionLevel(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static GeneralWatchResolutionLevel enumOf(int value) {
        for (GeneralWatchResolutionLevel type : GeneralWatchResolutionLevel.values()) {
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
