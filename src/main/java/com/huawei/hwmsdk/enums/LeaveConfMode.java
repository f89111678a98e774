package com.huawei.hwmsdk.enums;

/**
 * 离会/重新入会的原因.
 */
public enum LeaveConfMode {
    /**
     * Indicates a normal leave.:正常离会
     */
    LEAVE_CONF_MODE_NORMAL(0, "Indicates a normal leave.:正常离会"),

    /**
     * Indicates a leave caused by a network error.:网络异常离会
     */
    LEAVE_CONF_MODE_NETWORK_ERROR(1, "Indicates a leave caused by a network error.:网络异常离会");

    private int value;
    private String description;

    LeaveConfMode(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static LeaveConfMode enumOf(int value) {
        for (LeaveConfMode type : LeaveConfMode.values()) {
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
