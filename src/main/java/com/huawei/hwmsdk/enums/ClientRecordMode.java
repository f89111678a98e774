/*
 * Maps client recording permission modes to codes. Only chair, all attendees and part of the
 * attendees take 0 to 2, and ALLOW_BUIT takes 3.
 */
package com.huawei.hwmsdk.enums;

/**
 * 客户端录制模式
 */
public enum ClientRecordMode {
    /**
     * Indicates allow only chair.:仅允许主持人
     */
    ALLOW_ONLY_CHAIR(0, "Indicates allow only chair.:仅允许主持人"),

    /**
     * Indicates allow all attendee.:允许所有人
     */
    ALLOW_ALL_ATTENDEE(1, "Indicates allow all attendee.:允许所有人"),

    /**
     * Indicates allow part attendee.:允许部分人
     */
    ALLOW_PART_ATTENDEE(2, "Indicates allow part attendee.:允许部分人"),

    ALLOW_BUIT(3, "TODO");
    private int value;
    private String description;

    ClientRecordMode(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Checks each constant in declaration order; codes outside 0 to 3 return null.
     */
    public static ClientRecordMode enumOf(int value) {
        for (ClientRecordMode type : ClientRecordMode.values()) {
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
