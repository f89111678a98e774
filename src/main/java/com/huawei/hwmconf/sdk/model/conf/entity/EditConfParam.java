/*
 * Holds the settings for modifying an existing conference, set through chainable setters that each
 * return this. EditConfParamEx copies these values, and its transform method turns them into the
 * SDK's ModifyConfParam. That conversion is where the defaults take effect: duration 60, time zone
 * 56, everyone may join, all notification and recording flags off, and an undefined media server.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

import java.util.List;

@OpenSdkClass(name = "EditConfParam")
public class EditConfParam {
    /**
     * 会议Id
     */
    private String confId;

    /**
     * 会议时长
     */
    private int duration = 60;

    /**
     * 会议主题
     */
    private String confSubject;

    /**
     * 会议开始时间
     */
    private long startTime;

    /**
     * 是否使用Vmrid开会
     */
    private boolean vmrIdFlag;

    /**
     * Vmrid
     */
    private String vmrId;

    /**
     * 是否需要会议密码
     */
    private boolean isNeedConfPwd;

    /**
     * 与会者列表
     */
    List<AttendeeModel> attendees;

    /**
     * 会议类型
     */
    private MeetingType confType;

    /**
     * 时区，默认56
     */
    private int timeZone = 56;

    /**
     * 呼入权限
     */
    private JoinConfPermissionType joinConfRestrictionType = JoinConfPermissionType.PERMIT_EVERYONE;

    /**
     * 启动录制
     */
    private boolean isRecordOn = false;

    /**
     * 自动录制
     */
    private boolean isAutoRecord = false;

    /**
     * 发送短信
     */
    private boolean isSmsOn = false;

    /**
     * 发送邮件
     */
    private boolean isMailOn = false;

    /**
     * 发送日历
     */
    private boolean isEmailCalenderOn = false;

    /**
     * 媒体服务器类型
     */
    private MediaServerType mediaServerType = MediaServerType.AV_TYPE_UNDEFINED;

    public String getConfId() {
        return confId;
    }

    public EditConfParam setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public boolean isVmrIdFlag() {
        return vmrIdFlag;
    }

    public EditConfParam setVmrIdFlag(boolean vmrIdFlag) {
        this.vmrIdFlag = vmrIdFlag;
        return this;
    }

    public List<AttendeeModel> getAttendees() {
        return attendees;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through this object and through EditConfParamEx copies made from it.
     */
    public EditConfParam setAttendees(List<AttendeeModel> attendees) {
        this.attendees = attendees;
        return this;
    }

    public boolean isRecordOn() {
        return isRecordOn;
    }

    /**
     * Either this flag or auto-record makes the transformed record mode CONF_RECORD_RECORD;
     * recording is disabled only when both are false.
     */
    public EditConfParam setRecordOn(boolean recordOn) {
        isRecordOn = recordOn;
        return this;
    }

    public boolean isAutoRecord() {
        return isAutoRecord;
    }

    /**
     * Passed on unchanged as the SDK auto-record flag, and on its own it also switches the record
     * mode to recording.
     */
    public EditConfParam setAutoRecord(boolean autoRecord) {
        isAutoRecord = autoRecord;
        return this;
    }

    public boolean isSmsOn() {
        return isSmsOn;
    }

    /**
     * Becomes the SDK send-SMS flag in EditConfParamEx.transform.
     */
    public EditConfParam setSmsOn(boolean smsOn) {
        isSmsOn = smsOn;
        return this;
    }

    public boolean isMailOn() {
        return isMailOn;
    }

    /**
     * Becomes ModifyConfParam's send-notify flag in EditConfParamEx.transform.
     */
    public EditConfParam setMailOn(boolean mailOn) {
        isMailOn = mailOn;
        return this;
    }

    public boolean isEmailCalenderOn() {
        return isEmailCalenderOn;
    }

    /**
     * Becomes the send-calendar-notify flag.
     */
    public EditConfParam setEmailCalenderOn(boolean emailCalenderOn) {
        isEmailCalenderOn = emailCalenderOn;
        return this;
    }

    public int getTimeZone() {
        return timeZone;
    }

    /**
     * The integer is converted with Timezone.enumOf during transform; the default is 56.
     */
    public EditConfParam setTimeZone(int timeZone) {
        this.timeZone = timeZone;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    public EditConfParam setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Forwarded as the conference length through setConfLen; defaults to 60.
     */
    public EditConfParam setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public String getConfSubject() {
        return confSubject;
    }

    public EditConfParam setConfSubject(String confSubject) {
        this.confSubject = confSubject;
        return this;
    }

    public MeetingType getConfType() {
        return confType;
    }

    /**
     * Must be set before EditConfParamEx.transform, which reads getConfType().getId() without a
     * null check and converts that id with ConfMediaType.enumOf.
     */
    public EditConfParam setConfType(MeetingType confType) {
        this.confType = confType;
        return this;
    }

    public boolean isNeedConfPwd() {
        return isNeedConfPwd;
    }

    /**
     * Inverted during transform: true means guests may not join without a password.
     */
    public EditConfParam setNeedConfPwd(boolean needConfPwd) {
        isNeedConfPwd = needConfPwd;
        return this;
    }

    public String getVmrId() {
        return vmrId;
    }

    public EditConfParam setVmrId(String vmrId) {
        this.vmrId = vmrId;
        return this;
    }

    public MediaServerType getMediaServerType() {
        return mediaServerType;
    }

    /**
     * Only AV_TYPE_MCU turns on hard-terminal support in the transformed parameters; the default
     * AV_TYPE_UNDEFINED and every other value turn it off.
     */
    public EditConfParam setMediaServerType(MediaServerType mediaServerType) {
        this.mediaServerType = mediaServerType;
        return this;
    }

    public JoinConfPermissionType getJoinConfRestrictionType() {
        return joinConfRestrictionType;
    }

    /**
     * Must stay non-null, since transform calls getCallTypeCode() on it to pick the
     * ConfAllowJoinUserType.
     */
    public EditConfParam setJoinConfRestrictionType(JoinConfPermissionType joinConfRestrictionType) {
        this.joinConfRestrictionType = joinConfRestrictionType;
        return this;
    }
}
