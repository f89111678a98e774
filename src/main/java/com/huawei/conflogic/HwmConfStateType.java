package com.huawei.conflogic;

/**
 * State of a conference in the conference list. Indexes equal the values of
 * com.huawei.hwmsdk.enums.ConfState.
 */
public enum HwmConfStateType {
    /**
     * Scheduled, not yet started
     */
    CONF_STATE_SCHEDULE(0),

    /**
     * Being created
     */
    CONF_STATE_CREATING(1),

    /**
     * In progress
     */
    CONF_STATE_GOING(2),

    /**
     * Ended
     */
    CONF_STATE_DESTROYED(3);

    private final int index;

    HwmConfStateType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
