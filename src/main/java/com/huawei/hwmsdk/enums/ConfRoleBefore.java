package com.huawei.hwmsdk.enums;

/**
 * 会前与会者角色 (attendee lists given before the conference starts).
 */
public enum ConfRoleBefore {
    /**
     * Indicates an ordinary attendee.:普通与会者
     */
    ROLE_BEFORE_ATTENDEE(0, "Indicates an ordinary attendee.:普通与会者"),

    /**
     * Indicates the host.:主持人
     */
    ROLE_BEFORE_HOST(1, "Indicates the host.:主持人");

    private int value;
    private String description;

    ConfRoleBefore(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static ConfRoleBefore enumOf(int value) {
        for (ConfRoleBefore type : ConfRoleBefore.values()) {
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
