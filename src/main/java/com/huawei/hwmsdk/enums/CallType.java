/*
 * Maps IP audio and IP video calls to the codes 0 and 1; RenderHelper compares a call's type with
 * IP_VIDEO to decide whether to start video rendering.
 */
package com.huawei.hwmsdk.enums;

/**
 * 音视频呼叫类型
 */
public enum CallType {
    /**
     * Indicates IP audio call:IP语音呼叫
     */
    IP_AUDIO(0, "Indicates IP audio call:IP语音呼叫"),

    /**
     * Indicates IP video call:IP视频呼叫
     */
    IP_VIDEO(1, "Indicates IP video call:IP视频呼叫");
    private int value;
    private String description;

    CallType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * A linear scan over values(); any code other than 0 or 1 returns null.
     */
    public static CallType enumOf(int value) {
        for (CallType type : CallType.values()) {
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
