package com.huawei.hwmsdk.enums;

/**
 * 音视频电话接入状态 (in the order of Android's telephony call states).
 */
public enum SimCallPhase {
    /**
     * Indicates no phone call.:无电话
     */
    SIM_CALL_PHASE_IDLE(0, "Indicates no phone call.:无电话"),

    /**
     * Indicates a ringing phone call.:电话响铃
     */
    SIM_CALL_PHASE_RINGING(1, "Indicates a ringing phone call.:电话响铃"),

    /**
     * Indicates an answered phone call.:电话接通
     */
    SIM_CALL_PHASE_OFFHOOK(2, "Indicates an answered phone call.:电话接通");

    private int value;
    private String description;

    SimCallPhase(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static SimCallPhase enumOf(int value) {
        for (SimCallPhase type : SimCallPhase.values()) {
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
