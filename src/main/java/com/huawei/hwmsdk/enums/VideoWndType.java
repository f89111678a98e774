package com.huawei.hwmsdk.enums;

/**
 * 视频窗口类型 (codes as VideoConstants.VideoWndType: remote 0, local 1).
 */
public enum VideoWndType {
    /**
     * Indicates the remote window.:远端窗口
     */
    VIDEO_WND_REMOTE(0, "Indicates the remote window.:远端窗口"),

    /**
     * Indicates the local window.:本地窗口
     */
    VIDEO_WND_LOCAL(1, "Indicates the local window.:本地窗口");

    private int value;
    private String description;

    VideoWndType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static VideoWndType enumOf(int value) {
        for (VideoWndType type : VideoWndType.values()) {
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
