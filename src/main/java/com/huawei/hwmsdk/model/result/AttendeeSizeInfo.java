/*
 * Reports two attendee counts, the total and those online, each an int that reads 0 until its
 * chained setter is called.
 */
package com.huawei.hwmsdk.model.result;

/**
 * 与会者人数信息
 */
public class AttendeeSizeInfo {
    /**
     * 与会者总数
     */
    private int attendeeSize;

    /**
     * 在线与会者人数
     */
    private int onlineAttendeeSize;

    public int getAttendeeSize() {
        return attendeeSize;
    }

    public AttendeeSizeInfo setAttendeeSize(int attendeeSize) {
        this.attendeeSize = attendeeSize;
        return this;
    }

    public int getOnlineAttendeeSize() {
        return onlineAttendeeSize;
    }

    /**
     * Stored on its own; the class does not check that it stays at or below attendeeSize.
     */
    public AttendeeSizeInfo setOnlineAttendeeSize(int onlineAttendeeSize) {
        this.onlineAttendeeSize = onlineAttendeeSize;
        return this;
    }
}
