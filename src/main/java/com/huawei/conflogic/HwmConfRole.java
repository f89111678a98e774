package com.huawei.conflogic;

/**
 * Role of an attendee in a conference. Indexes equal the values of
 * com.huawei.hwmsdk.enums.ConfRole.
 */
public enum HwmConfRole {
    /**
     * Ordinary attendee
     */
    ROLE_ATTENDEE(0),

    /**
     * Host
     */
    ROLE_HOST(1),

    /**
     * Audience member
     */
    ROLE_AUDIENCE(2),

    /**
     * Co-host
     */
    ROLE_COHOST(3);

    private final int index;

    HwmConfRole(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
