/*
 * Collects the settings for booking a conference, each held with a default and exposed through a
 * getter and a setter that returns the object, so settings can be chained. Nothing is validated or
 * derived here, so values pass through exactly as given. toString builds a log line of the main
 * settings and passes the subject through StringUtil formatting.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmsdk.enums.VmrIdType;

import java.util.List;

/**
 * 预约参数
 *
 */
@OpenSdkClass(name = "BookConfParam")
public class BookConfParam {
    /**
     * Package-private and with no default, so getAttendees returns null until set. setAttendees
     * keeps the caller's list itself rather than a copy, so later changes to that list show up
     * here.
     */
    List<AttendeeModel> attendees;
    private boolean isRecordOn = false;
    private boolean isSmsOn = false;
    private boolean isMailOn = false;
    /**
     * Starts at 56 and is stored and returned unchanged; this class does not interpret the value.
     */
    private int timeZone = 56;
    private long startTime;
    /**
     * Starts at 60, and no range is checked, so zero or negative values are kept as given.
     */
    private int duration = 60;
    private String confSubject;
    /**
     * confType and joinConfRestrictionType both start non-null. toString calls a method on each,
     * so setting either to null makes toString throw a NullPointerException.
     */
    private MeetingType confType = MeetingType.CONF_VIDEO;
    /**
     * Starts true, the only boolean here that does; every other flag in this class starts false.
     */
    private boolean isNeedConfPwd = true;
    private boolean vmrIdFlag = false;
    private boolean isAutoRecord = false;
    private boolean isEmailCalenderOn = false;
    /**
     * mediaServerType starts as AV_TYPE_UNDEFINED and vmrIdType as RANDOM_ID, while vmrId and
     * guestPwd start null.
     */
    private MediaServerType mediaServerType = MediaServerType.AV_TYPE_UNDEFINED;
    private JoinConfPermissionType joinConfRestrictionType = JoinConfPermissionType.PERMIT_EVERYONE;
    private VmrIdType vmrIdType = VmrIdType.RANDOM_ID;
    private String vmrId;
    private String guestPwd;


    public List<AttendeeModel> getAttendees() {
        return attendees;
    }

    public BookConfParam setAttendees(List<AttendeeModel> attendees) {
        this.attendees = attendees;
        return this;
    }

    public boolean isRecordOn() {
        return isRecordOn;
    }

    public BookConfParam setRecordOn(boolean recordOn) {
        isRecordOn = recordOn;
        return this;
    }

    public boolean isAutoRecord() {
        return isAutoRecord;
    }

    public BookConfParam setAutoRecord(boolean autoRecord) {
        isAutoRecord = autoRecord;
        return this;
    }

    public boolean isSmsOn() {
        return isSmsOn;
    }

    public BookConfParam setSmsOn(boolean smsOn) {
        isSmsOn = smsOn;
        return this;
    }

    public boolean isMailOn() {
        return isMailOn;
    }

    public BookConfParam setMailOn(boolean mailOn) {
        isMailOn = mailOn;
        return this;
    }

    public boolean isEmailCalenderOn() {
        return isEmailCalenderOn;
    }

    public BookConfParam setEmailCalenderOn(boolean emailCalenderOn) {
        isEmailCalenderOn = emailCalenderOn;
        return this;
    }

    public int getTimeZone() {
        return timeZone;
    }

    /**
     * Accepts any int, and no check against a set of zones is made here.
     */
    public BookConfParam setTimeZone(int timeZone) {
        this.timeZone = timeZone;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    public BookConfParam setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    public BookConfParam setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public String getConfSubject() {
        return confSubject;
    }

    public BookConfParam setConfSubject(String confSubject) {
        this.confSubject = confSubject;
        return this;
    }

    public MeetingType getConfType() {
        return confType;
    }

    /**
     * The setter takes null without complaint, but toString then fails when it calls
     * getDescription on the stored value.
     */
    public BookConfParam setConfType(MeetingType confType) {
        this.confType = confType;
        return this;
    }

    public boolean isNeedConfPwd() {
        return isNeedConfPwd;
    }

    public BookConfParam setNeedConfPwd(boolean needConfPwd) {
        isNeedConfPwd = needConfPwd;
        return this;
    }

    public boolean isVmrIdFlag() {
        return vmrIdFlag;
    }

    public BookConfParam setVmrIdFlag(boolean vmrIdFlag) {
        this.vmrIdFlag = vmrIdFlag;
        return this;
    }

    public String getVmrId() {
        return vmrId;
    }

    public BookConfParam setVmrId(String vmrId) {
        this.vmrId = vmrId;
        return this;
    }

    public MediaServerType getMediaServerType() {
        return mediaServerType;
    }

    public BookConfParam setMediaServerType(MediaServerType mediaServerType) {
        this.mediaServerType = mediaServerType;
        return this;
    }

    public JoinConfPermissionType getJoinConfRestrictionType() {
        return joinConfRestrictionType;
    }

    /**
     * As with setConfType, a null here is stored, but toString then fails when it calls getDesc.
     */
    public BookConfParam setJoinConfRestrictionType(JoinConfPermissionType joinConfRestrictionType) {
        this.joinConfRestrictionType = joinConfRestrictionType;
        return this;
    }

    public String getGuestPwd() {
        return guestPwd;
    }

    public BookConfParam setGuestPwd(String guestPwd) {
        this.guestPwd = guestPwd;
        return this;
    }

    public VmrIdType getVmrIdType() {
        return vmrIdType;
    }

    public BookConfParam setVmrIdType(VmrIdType vmrIdType) {
        this.vmrIdType = vmrIdType;
        return this;
    }

    @Override
    public String toString() {
        // Leaves out attendees, vmrId, guestPwd, vmrIdType, mediaServerType, isAutoRecord and
        // isEmailCalenderOn, so these never appear in logs built from it. startTime is wrapped in
        // quotes as if it were a string, although it is a long.
        return "BookConfParam{" +
                "isRecordOn=" + isRecordOn +
                ", isSmsOn=" + isSmsOn +
                ", isMailOn=" + isMailOn +
                ", TimeZone=" + timeZone +
                ", startTime='" + startTime + '\'' +
                ", duration=" + duration +
                ", confSubject='" + StringUtil.formatName(confSubject) + '\'' +
                ", confType=" + confType.getDescription() +
                ", isNeedConfPwd=" + isNeedConfPwd +
                ", vmrIdFlag=" + vmrIdFlag +
                ", joinConfRestrictionType=" + joinConfRestrictionType.getDesc() +
                '}';
    }

}
