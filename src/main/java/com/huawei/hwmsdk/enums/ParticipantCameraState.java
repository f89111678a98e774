package com.huawei.hwmsdk.enums;

/**
 * 与会者摄像头状态.
 */
public enum ParticipantCameraState {
    /**
     * Indicates the camera is off.:摄像头关闭
     */
    PARTICIPANT_CAMERA_CLOSED(0, "Indicates the camera is off.:摄像头关闭"),

    /**
     * Indicates the camera is on.:摄像头打开
     */
    PARTICIPANT_CAMERA_OPEN(1, "Indicates the camera is on.:摄像头打开");

    private int value;
    private String description;

    ParticipantCameraState(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static ParticipantCameraState enumOf(int value) {
        for (ParticipantCameraState type : ParticipantCameraState.values()) {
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
