/*
 * Collects the conference settings that booking and modifying share: media type, subject, attendee
 * list and count, timezone, prompt language, recording options, guest password options, who may
 * join, and notification and waiting-room flags. BookConfParam and ModifyConfParam each hold one
 * of these by reference. Every setter assigns its field and returns this, so a full setup can be
 * one chained expression. No setter validates a value or relates one field to another.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfPromptLanguageType;
import com.huawei.hwmsdk.enums.ConfRecordMode;
import com.huawei.hwmsdk.enums.Timezone;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;

import java.util.List;

/**
 * 创建、修改会议公共参数
 */
public class ConfCommonParam {
    /**
     * The enum-typed fields confMediaType, timezone, promptLanguage, recordMode and
     * confAllowJoinUser are null until set, and a null argument is stored as is.
     */
    private ConfMediaType confMediaType;
    private String subject;
    /**
     * numOfAttendee is stored apart from attendees, and nothing here keeps the two in step.
     * Setting a three-entry list leaves the count at whatever was last set, which is 0 by default.
     */
    private int numOfAttendee;
    private List<AttendeeBaseInfo> attendees;
    private Timezone timezone;
    private ConfPromptLanguageType promptLanguage;
    private ConfRecordMode recordMode;
    /**
     * isAutoRecord and recordMode are independent fields; setting one neither requires nor changes
     * the other.
     */
    private boolean isAutoRecord;
    /**
     * isGuestJoinConfWithoutPwd and guestPwd are separate fields; setting the flag does not clear
     * guestPwd, and setting guestPwd does not change the flag.
     */
    private boolean isGuestJoinConfWithoutPwd;
    private String guestPwd;
    private ConfAllowJoinUserType confAllowJoinUser;
    private boolean isSupportHardTerminal;
    private boolean isSendSms;
    private boolean isSendNotify;
    private boolean isOpenWaitingRoom;

    public ConfMediaType getConfMediaType() {
        return confMediaType;
    }

    public ConfCommonParam setConfMediaType(ConfMediaType value) {
        confMediaType = value;
        return this;
    }

    public String getSubject() {
        return subject;
    }

    public ConfCommonParam setSubject(String value) {
        subject = value;
        return this;
    }

    public int getNumOfAttendee() {
        return numOfAttendee;
    }

    public ConfCommonParam setNumOfAttendee(int value) {
        numOfAttendee = value;
        return this;
    }

    public List<AttendeeBaseInfo> getAttendees() {
        return attendees;
    }

    /**
     * Keeps the caller's List object itself rather than a copy, so adding to that list afterwards
     * changes what getAttendees returns; null is accepted and is the default.
     */
    public ConfCommonParam setAttendees(List<AttendeeBaseInfo> attendee) {
        this.attendees = attendee;
        return this;
    }

    public Timezone getTimezone() {
        return timezone;
    }

    public ConfCommonParam setTimezone(Timezone value) {
        timezone = value;
        return this;
    }

    public ConfPromptLanguageType getPromptLanguage() {
        return promptLanguage;
    }

    public ConfCommonParam setPromptLanguage(ConfPromptLanguageType value) {
        promptLanguage = value;
        return this;
    }

    public ConfRecordMode getRecordMode() {
        return recordMode;
    }

    public ConfCommonParam setRecordMode(ConfRecordMode value) {
        recordMode = value;
        return this;
    }

    public boolean getIsAutoRecord() {
        return isAutoRecord;
    }

    public ConfCommonParam setIsAutoRecord(boolean value) {
        isAutoRecord = value;
        return this;
    }

    public boolean getIsGuestJoinConfWithoutPwd() {
        return isGuestJoinConfWithoutPwd;
    }

    public ConfCommonParam setIsGuestJoinConfWithoutPwd(boolean value) {
        isGuestJoinConfWithoutPwd = value;
        return this;
    }

    public String getGuestPwd() {
        return guestPwd;
    }

    public ConfCommonParam setGuestPwd(String value) {
        guestPwd = value;
        return this;
    }

    public ConfAllowJoinUserType getConfAllowJoinUser() {
        return confAllowJoinUser;
    }

    public ConfCommonParam setConfAllowJoinUser(ConfAllowJoinUserType value) {
        confAllowJoinUser = value;
        return this;
    }

    public boolean getIsSupportHardTerminal() {
        return isSupportHardTerminal;
    }

    public ConfCommonParam setIsSupportHardTerminal(boolean value) {
        isSupportHardTerminal = value;
        return this;
    }

    public boolean getIsSendSms() {
        return isSendSms;
    }

    public ConfCommonParam setIsSendSms(boolean value) {
        isSendSms = value;
        return this;
    }

    public boolean getIsSendNotify() {
        return isSendNotify;
    }

    public ConfCommonParam setIsSendNotify(boolean value) {
        isSendNotify = value;
        return this;
    }

    public boolean getIsOpenWaitingRoom() {
        return isOpenWaitingRoom;
    }

    public ConfCommonParam setIsOpenWaitingRoom(boolean value) {
        isOpenWaitingRoom = value;
        return this;
    }
}
