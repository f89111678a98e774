package com.huawei.hwmsdk.enums;

/**
 * 配对会议状态.
 */
public enum ConfPairState {
    /**
     * Indicates no paired conference.:未配对
     */
    CONF_PAIR_STATE_NONE(0, "Indicates no paired conference.:未配对"),

    /**
     * Indicates a paired conference.:已配对
     */
    CONF_PAIR_STATE_PAIRED(1, "Indicates a paired conference.:已配对");

    private int value;
    private String description;

    ConfPairState(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static ConfPairState enumOf(int value) {
        for (ConfPairState type : ConfPairState.values()) {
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
