/*
 * Holds speakers as a count plus a list of ConfSpeaker, set by separate chained setters.
 */
package com.huawei.hwmsdk.model.result;

import java.util.List;

/**
 * 会议发言人列表
 */
public class SpeakerList {
    /**
     * 发言人个数
     */
    private int numOfSpeakers;

    /**
     * 发言人列表
     */
    private List<ConfSpeaker> speakers;

    public int getNumOfSpeakers() {
        return numOfSpeakers;
    }

    /**
     * Not derived from the list; a caller setting speakers must also set this count, or it stays
     * at 0.
     */
    public SpeakerList setNumOfSpeakers(int numOfSpeakers) {
        this.numOfSpeakers = numOfSpeakers;
        return this;
    }

    public List<ConfSpeaker> getSpeakers() {
        return speakers;
    }

    public SpeakerList setSpeakers(List<ConfSpeaker> speakers) {
        this.speakers = speakers;
        return this;
    }
}
