package com.huawei.hwmsdk.enums;

/**
 * 会议媒体类型.
 */
public enum ConfMediaType {
    /**
     * Indicates an audio conference.:音频会议
     */
    CONF_MEDIA_AUDIO(0, "Indicates an audio conference.:音频会议"),

    /**
     * Indicates a video conference.:视频会议
     */
    CONF_MEDIA_VIDEO(1, "Indicates a video conference.:视频会议");

    private int value;
    private String description;

    ConfMediaType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static ConfMediaType enumOf(int value) {
        for (ConfMediaType type : ConfMediaType.values()) {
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
