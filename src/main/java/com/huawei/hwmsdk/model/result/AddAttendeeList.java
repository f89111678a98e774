/*
 * Holds an attendee count and an attendee list side by side, each with its own chained setter.
 */
package com.huawei.hwmsdk.model.result;

import java.util.List;

/**
 * 与会者集合(邀请与会者参数, 会议详情中的与会者)
 */
public class AddAttendeeList {
    /**
     * 与会者个数
     */
    private int numOfAttendee;

    /**
     * 与会者列表
     */
    private List<AttendeeBaseInfo> attendees;

    public int getNumOfAttendee() {
        return numOfAttendee;
    }

    /**
     * Set separately from setAttendees; nothing here keeps this count equal to the list size, so
     * callers must set both.
     */
    public AddAttendeeList setNumOfAttendee(int numOfAttendee) {
        this.numOfAttendee = numOfAttendee;
        return this;
    }

    public List<AttendeeBaseInfo> getAttendees() {
        return attendees;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public AddAttendeeList setAttendees(List<AttendeeBaseInfo> attendees) {
        this.attendees = attendees;
        return this;
    }
}
