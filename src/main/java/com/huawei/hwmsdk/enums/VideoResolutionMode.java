package com.huawei.hwmsdk.enums;

/**
 * 视频清晰度模式.
 */
public enum VideoResolutionMode {
    /**
     * Indicates standard definition.:标清
     */
    VIDEO_RESOLUTION_MODE_STANDARD(0, "Indicates standard definition.:标清"),

    /**
     * Indicates high definition.:高清
     */
    VIDEO_RESOLUTION_MODE_HD(1, "Indicates high definition.:高清");

    private int value;
    private String description;

    VideoResolutionMode(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static VideoResolutionMode enumOf(int value) {
        for (VideoResolutionMode type : VideoResolutionMode.values()) {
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
