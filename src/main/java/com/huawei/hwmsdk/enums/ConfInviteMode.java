package com.huawei.hwmsdk.enums;

/**
 * 入会方式.
 */
public enum ConfInviteMode {
    /**
     * Indicates joining on one's own.:主动入会
     */
    CONF_INVITE_MODE_ACTIVE(0, "Indicates joining on one's own.:主动入会"),

    /**
     * Indicates joining by answering an invitation.:被邀请入会
     */
    CONF_INVITE_MODE_INVITED(1, "Indicates joining by answering an invitation.:被邀请入会");

    private int value;
    private String description;

    ConfInviteMode(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static ConfInviteMode enumOf(int value) {
        for (ConfInviteMode type : ConfInviteMode.values()) {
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
