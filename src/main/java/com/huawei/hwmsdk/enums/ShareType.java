package com.huawei.hwmsdk.enums;

/**
 * 共享类型.
 */
public enum ShareType {
    /**
     * Indicates screen sharing.:屏幕共享
     */
    SHARE_TYPE_SCREEN(0, "Indicates screen sharing.:屏幕共享"),

    /**
     * Indicates whiteboard sharing.:白板共享
     */
    SHARE_TYPE_WHITE_BOARD(1, "Indicates whiteboard sharing.:白板共享");

    private int value;
    private String description;

    ShareType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static ShareType enumOf(int value) {
        for (ShareType type : ShareType.values()) {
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
