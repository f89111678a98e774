package com.huawei.conflogic;

/**
 * Attendee type. The constants keep the order of com.huawei.hwmsdk.enums.AttendeeType, and each
 * index equals that enum's value, so the two map onto each other by ordinal or by index.
 */
public enum HwmAttendeeType {
    /**
     * Voice, HD or SD attendee address
     */
    ATTENDEE_TYPE_NORMAL(0),

    /**
     * Telepresence attendee, single or three screens
     */
    ATTENDEE_TYPE_TELEPRESENCE(1),

    /**
     * Conference room or hard terminal
     */
    ATTENDEE_TYPE_TERMINAL(2),

    /**
     * Outside attendee
     */
    ATTENDEE_TYPE_OUTSIDE(3),

    /**
     * Custom number
     */
    ATTENDEE_TYPE_CUSTOMNUMBER(4),

    /**
     * Mobile phone of a soft-terminal user
     */
    ATTENDEE_TYPE_MOBILE(5),

    /**
     * Anonymous user
     */
    ATTENDEE_TYPE_ANONYMOUS(6),

    /**
     * Telephone user
     */
    ATTENDEE_TYPE_TELEPHONE(7),

    /**
     * Whiteboard user
     */
    ATTENDEE_TYPE_BOARD(8),

    /**
     * Large-screen device
     */
    ATTENDEE_TYPE_IDEAHUB(9),

    /**
     * Smart screen
     */
    ATTENDEE_TYPE_HWVISION(10),

    /**
     * Public-edition client
     */
    ATTENDEE_TYPE_WELINKC(11);

    private final int index;

    HwmAttendeeType(int index) {
        this.index = index;
    }

    /**
     * Looks up by index; an unknown index returns null.
     *
     * @param index the index
     * @return the type, or null
     */
    public static HwmAttendeeType enumOf(int index) {
        for (HwmAttendeeType type : values()) {
            if (type.index == index) {
                return type;
            }
        }
        return null;
    }

    public int getIndex() {
        return index;
    }
}
