package com.huawei.hwmsdk.enums;

/**
 * 会议状态.
 */
public enum ConfState {
    /**
     * Indicates a scheduled conference not yet started.:预约状态
     */
    CONF_STATE_SCHEDULE(0, "Indicates a scheduled conference not yet started.:预约状态"),

    /**
     * Indicates the conference is being created.:创建中
     */
    CONF_STATE_CREATING(1, "Indicates the conference is being created.:创建中"),

    /**
     * Indicates the conference is in progress.:会议中
     */
    CONF_STATE_GOING(2, "Indicates the conference is in progress.:会议中"),

    /**
     * Indicates the conference has ended.:已结束
     */
    CONF_STATE_DESTROYED(3, "Indicates the conference has ended.:已结束");

    private int value;
    private String description;

    ConfState(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static ConfState enumOf(int value) {
        for (ConfState type : ConfState.values()) {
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
