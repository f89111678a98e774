/*
 * Maps cloud recording states to codes: 0 is stopped, 1 is running and 2 is suspended. enumOf
 * returns null for any other code.
 */
package com.huawei.hwmsdk.enums;

/**
 * 录音状态
 */
public enum CloudRecordState {
    /**
     * 云端录音未开始/已终止
     */
    CLOUD_RECORD_STOPPED(0, "Indicates xxxx.:云端录音未开始/已终止"),

    /**
     * 云端录音进行中
     */
    CLOUD_RECORD_RUNNING(1, "Indicates xxxx.:云端录音未开始/已终止"),

    /**
     * 云端录音已暂停
     */
    CLOUD_RECORD_SUSPEND(2, "Indicates xxxx.:云端录音未开始/已终止");
    private int value;
    private String description;

    CloudRecordState(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * The loop returns the first constant whose stored code equals the argument.
     */
    public static CloudRecordState enumOf(int value) {
        for (CloudRecordState type : CloudRecordState.values()) {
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
