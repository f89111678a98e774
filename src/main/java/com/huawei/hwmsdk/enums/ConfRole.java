package com.huawei.hwmsdk.enums;

/**
 * 会议角色. Codes and declaration order match hwmconf's ConfRole, which AttendeeModel converts by code
 * and by ordinal.
 */
public enum ConfRole {
    /**
     * Indicates an ordinary attendee.:普通与会者
     */
    ROLE_ATTENDEE(0, "Indicates an ordinary attendee.:普通与会者"),

    /**
     * Indicates the host.:主持人
     */
    ROLE_HOST(1, "Indicates the host.:主持人"),

    /**
     * Indicates an audience member.:观众
     */
    ROLE_AUDIENCE(2, "Indicates an audience member.:观众"),

    /**
     * Indicates a co-host.:联席主持人
     */
    ROLE_COHOST(3, "Indicates a co-host.:联席主持人");

    private int value;
    private String description;

    ConfRole(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static ConfRole enumOf(int value) {
        for (ConfRole type : ConfRole.values()) {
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
