/*
 * Pairs the total attendee count with one page of AttendeeInfo objects. attendeeSize is set
 * separately and not derived from the list, so it can exceed the list's length.
 */
package com.huawei.hwmsdk.model.result;

import java.util.List;

/**
 * 与会者列表分页返回实体
 */
public class AttendeeList {
    /**
     *与会者总数
     */
    private int attendeeSize;

    /**
     *当前分页的与会者列表
     */
    private List<AttendeeInfo> attendeeInfos;

    public int getAttendeeSize() {
        return attendeeSize;
    }

    public AttendeeList setAttendeeSize(int attendeeSize) {
        this.attendeeSize = attendeeSize;
        return this;
    }

    public List<AttendeeInfo> getAttendeeInfos() {
        return attendeeInfos;
    }

    /**
     * Stores the list reference itself, so later changes to that list show through
     * getAttendeeInfos.
     */
    public AttendeeList setAttendeeInfos(List<AttendeeInfo> attendeeInfos) {
        this.attendeeInfos = attendeeInfos;
        return this;
    }

}
