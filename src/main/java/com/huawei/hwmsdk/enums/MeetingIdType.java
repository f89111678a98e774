package com.huawei.hwmsdk.enums;

/**
 * 会议ID类型.
 */
public enum MeetingIdType {
    /**
     * Indicates a random meeting ID.:随机会议ID
     */
    RANDOM_MEETING_ID(0, "Indicates a random meeting ID.:随机会议ID"),

    /**
     * Indicates the personal meeting ID.:个人会议ID
     */
    PERSONAL_MEETING_ID(1, "Indicates the personal meeting ID.:个人会议ID"),

    /**
     * Indicates a cloud meeting room ID.:云会议室ID
     */
    CLOUD_MEETING_ROOM_ID(2, "Indicates a cloud meeting room ID.:云会议室ID");

    private int value;
    private String description;

    MeetingIdType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Returns the constant with this code, or null for any other code.
     */
    public static MeetingIdType enumOf(int value) {
        for (MeetingIdType type : MeetingIdType.values()) {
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
