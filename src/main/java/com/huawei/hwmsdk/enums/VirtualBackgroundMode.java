package com.huawei.hwmsdk.enums;

/**
 * 虚拟背景模式.
 */
public enum VirtualBackgroundMode {
    /**
     * Indicates no virtual background.:关闭虚拟背景
     */
    VIRTUAL_BACKGROUND_NONE(0, "Indicates no virtual background.:关闭虚拟背景"),

    /**
     * Indicates a blurred background.:背景虚化
     */
    VIRTUAL_BACKGROUND_BLUR(1, "Indicates a blurred background.:背景虚化"),

    /**
     * Indicates an image background, from imagePath.:图片背景
     */
    VIRTUAL_BACKGROUND_IMAGE(2, "Indicates an image background, from imagePath.:图片背景");

    private int value;
    private String description;

    VirtualBackgroundMode(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static VirtualBackgroundMode enumOf(int value) {
        for (VirtualBackgroundMode type : VirtualBackgroundMode.values()) {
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
