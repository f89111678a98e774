package com.huawei.hwmsdk.enums;

/**
 * 与会者在会状态.
 */
public enum ConfAttendeeState {
    /**
     * Indicates the attendee is in the conference.:在会中
     */
    CONF_ATTENDEE_STATE_IN_CONF(0, "Indicates the attendee is in the conference.:在会中"),

    /**
     * Indicates the attendee is being called.:呼叫中
     */
    CONF_ATTENDEE_STATE_CALLING(1, "Indicates the attendee is being called.:呼叫中"),

    /**
     * Indicates the attendee has left.:已离会
     */
    CONF_ATTENDEE_STATE_LEFT(2, "Indicates the attendee has left.:已离会");

    private int value;
    private String description;

    ConfAttendeeState(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static ConfAttendeeState enumOf(int value) {
        for (ConfAttendeeState type : ConfAttendeeState.values()) {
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
