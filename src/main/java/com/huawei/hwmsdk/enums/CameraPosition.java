/*
 * Maps camera positions to codes: 0 is back, 1 is front and 2 means no camera is in use. The
 * description strings hold bilingual text.
 */
package com.huawei.hwmsdk.enums;

/**
 * 表示摄像头位置
 */
public enum CameraPosition {
    /**
     * 后置摄像头
     */
    CAMERA_POSITION_BACK(0, "Indicates xxxx.:后置摄像头"),

    /**
     * 前置摄像头
     */
    CAMERA_POSITION_FRONT(1, "Indicates xxxx.:前置摄像头"),

    /**
     * 摄像头未使用
     */
    CAMERA_NOT_USED(2, "Indicates xxxx.:摄像头未使用");
    private int value;
    private String description;

    CameraPosition(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant whose code matches, or null when none does, for example enumOf(3).
     */
    public static CameraPosition enumOf(int value) {
        for (CameraPosition type : CameraPosition.values()) {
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
