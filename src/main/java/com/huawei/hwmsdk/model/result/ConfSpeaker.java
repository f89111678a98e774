/*
 * Identifies one speaker by int attendee ID and display name, each with a setter that returns
 * this; SpeakerList holds these.
 */
package com.huawei.hwmsdk.model.result;

/**
 * 会议中的发言人
 */
public class ConfSpeaker {
    /**
     * 与会者ID
     */
    private int userId;

    /**
     * 与会者名称
     */
    private String name;

    public int getUserId() {
        return userId;
    }

    public ConfSpeaker setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public String getName() {
        return name;
    }

    public ConfSpeaker setName(String name) {
        this.name = name;
        return this;
    }
}
