package com.huawei.hwmsdk.enums;

/**
 * 弱网类型.
 */
public enum LowNetWorkType {
    /**
     * Indicates the network has recovered.:网络恢复
     */
    LOW_NETWORK_NORMAL(0, "Indicates the network has recovered.:网络恢复"),

    /**
     * Indicates a poor uplink.:上行弱网
     */
    LOW_NETWORK_UPLINK(1, "Indicates a poor uplink.:上行弱网"),

    /**
     * Indicates a poor downlink.:下行弱网
     */
    LOW_NETWORK_DOWNLINK(2, "Indicates a poor downlink.:下行弱网");

    private int value;
    private String description;

    LowNetWorkType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static LowNetWorkType enumOf(int value) {
        for (LowNetWorkType type : LowNetWorkType.values()) {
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
