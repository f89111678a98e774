package com.huawei.hwmsdk.enums;

/**
 * 视图刷新的媒体类型.
 */
public enum RefreshViewMediaType {
    /**
     * Indicates a video view.:视频
     */
    REFRESH_VIEW_MEDIA_VIDEO(0, "Indicates a video view.:视频"),

    /**
     * Indicates a shared content view.:共享
     */
    REFRESH_VIEW_MEDIA_DATA(1, "Indicates a shared content view.:共享");

    private int value;
    private String description;

    RefreshViewMediaType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static RefreshViewMediaType enumOf(int value) {
        for (RefreshViewMediaType type : RefreshViewMediaType.values()) {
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
