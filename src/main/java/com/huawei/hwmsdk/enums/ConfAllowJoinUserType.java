package com.huawei.hwmsdk.enums;

/**
 * 会议允许入会的用户类型.
 */
public enum ConfAllowJoinUserType {
    /**
     * Indicates anyone may join.:所有人可入会
     */
    CONF_ALLOW_JOIN_ANYONE(0, "Indicates anyone may join.:所有人可入会"),

    /**
     * Indicates only users of the enterprise may join.:仅企业内用户可入会
     */
    CONF_ALLOW_JOIN_INCOMPANY(1, "Indicates only users of the enterprise may join.:仅企业内用户可入会"),

    /**
     * Indicates only invited users may join.:仅被邀请用户可入会
     */
    CONF_ALLOW_JOIN_INVITED(2, "Indicates only invited users may join.:仅被邀请用户可入会");

    private int value;
    private String description;

    ConfAllowJoinUserType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static ConfAllowJoinUserType enumOf(int value) {
        for (ConfAllowJoinUserType type : ConfAllowJoinUserType.values()) {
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
