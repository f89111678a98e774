package com.huawei.hwmsdk.enums;

/**
 * 本地录制状态.
 */
public enum LocalRecordState {
    /**
     * Indicates local recording is not started or has stopped.:本地录制未开始/已终止
     */
    LOCAL_RECORD_STOPPED(0, "Indicates local recording is not started or has stopped.:本地录制未开始/已终止"),

    /**
     * Indicates local recording is running.:本地录制进行中
     */
    LOCAL_RECORD_RUNNING(1, "Indicates local recording is running.:本地录制进行中"),

    /**
     * Indicates local recording is paused.:本地录制已暂停
     */
    LOCAL_RECORD_SUSPEND(2, "Indicates local recording is paused.:本地录制已暂停");

    private int value;
    private String description;

    LocalRecordState(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static LocalRecordState enumOf(int value) {
        for (LocalRecordState type : LocalRecordState.values()) {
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
