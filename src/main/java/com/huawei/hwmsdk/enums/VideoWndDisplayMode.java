package com.huawei.hwmsdk.enums;

/**
 * 视频窗口显示模式.
 */
public enum VideoWndDisplayMode {
    /**
     * Indicates the picture fits the window, with borders.:自适应
     */
    VIDEO_WND_DISPLAY_AUTO_ADAPT(0, "Indicates the picture fits the window, with borders.:自适应"),

    /**
     * Indicates the picture fills the window and is cropped.:裁剪
     */
    VIDEO_WND_DISPLAY_CROP(1, "Indicates the picture fills the window and is cropped.:裁剪");

    private int value;
    private String description;

    VideoWndDisplayMode(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static VideoWndDisplayMode enumOf(int value) {
        for (VideoWndDisplayMode type : VideoWndDisplayMode.values()) {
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
