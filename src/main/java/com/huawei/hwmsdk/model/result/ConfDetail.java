package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;

/**
 * 查询到的会议详细信息。
 */
public class ConfDetail extends ConfBaseInfo {

    /**
     * 虚拟会议室id。
     */
    private String vmrId;

    /**
     * 是否为虚拟会议室会议。
     */
    private boolean isVmr;

    /**
     * 会议加入权限。
     */
    private ConfAllowJoinUserType confAllowJoinUserType;

    /**
     * 是否录制。
     */
    private boolean isRecordOn;

    /**
     * 是否自动录制。
     */
    private boolean isAutoRecord;

    /**
     * 是否按邮件发送邀请。
     */
    private boolean isMailOn;

    /**
     * 是否按短信发送邀请。
     */
    private boolean isSmsOn;

    /**
     * 是否添加日历。
     */
    private boolean isEmailCalenderOn;

    /**
     * 来宾不持有密码是否允许入会。
     */
    private boolean isGuestJoinConfWithoutPwd;

    /**
     * 会议持续时长(分钟)。
     */
    private int durationMinutes;

    /**
     * 参会人员。
     */
    private AddAttendeeList attendeeList;

    /**
     * 最大与会人数。
     */
    private int maxAttendeeSize;

    /**
     * 是否启用等候室。
     */
    private boolean isOpenWaitingRoom;


    /**
     * 虚拟会议室id。
     * @return String
     */
    public String getVmrId() {
        // ConfDetail inherits every ConfBaseInfo field. Inherited setters return ConfBaseInfo, so
        // chain the ConfDetail setters before any inherited ones, or cast back afterwards.
        return vmrId;
    }

    /**
     * 虚拟会议室id。
     * @param vmrId 虚拟会议室id
     * @return ConfDetail
     */
    public ConfDetail setVmrId(String vmrId) {
        this.vmrId = vmrId;
        return this;
    }

    /**
     * 是否为虚拟会议室会议。
     * @return boolean
     */
    public boolean getIsVmr() {
        // isVmr and vmrId are set separately. vmrId may be null while the flag is true, or the
        // other way round.
        return isVmr;
    }

    /**
     * 是否为虚拟会议室会议。
     * @param vmr 是否vmr
     * @return ConfDetail
     */
    public ConfDetail setIsVmr(boolean vmr) {
        // The parameter is vmr, not isVmr, so the bare name here is the field. The same holds for
        // every boolean setter in this class.
        isVmr = vmr;
        return this;
    }

    /**
     * 会议加入权限。
     * @return ConfAllowJoinUserType
     */
    public ConfAllowJoinUserType getConfAllowJoinUserType() {
        return confAllowJoinUserType;
    }

    /**
     * 会议加入权限。
     * @param confAllowJoinUserType 允许入会对象分类。
     * @return ConfDetail
     */
    public ConfDetail setConfAllowJoinUserType(ConfAllowJoinUserType confAllowJoinUserType) {
        this.confAllowJoinUserType = confAllowJoinUserType;
        return this;
    }

    /**
     * 是否录制。
     * @return boolean
     */
    public boolean getIsRecordOn() {
        return isRecordOn;
    }

    /**
     * 是否录制。
     * @param recordOn 是否录制
     * @return ConfDetail
     */
    public ConfDetail setIsRecordOn(boolean recordOn) {
        isRecordOn = recordOn;
        return this;
    }

    /**
     * 是否自动录制。
     * @return boolean
     */
    public boolean getIsAutoRecord() {
        // isAutoRecord and isRecordOn are independent flags. Nothing here makes auto recording
        // imply that recording is on.
        return isAutoRecord;
    }

    /**
     * 是否自动录制。
     * @param autoRecord 是否自动录制
     * @return ConfDetail
     */
    public ConfDetail setIsAutoRecord(boolean autoRecord) {
        isAutoRecord = autoRecord;
        return this;
    }

    /**
     * 是否按邮件发送邀请。
     * @return boolean
     */
    public boolean getIsMailOn() {
        return isMailOn;
    }

    /**
     * 是否按邮件发送邀请。
     * @param mailOn 是否发送邀请
     * @return ConfDetail
     */
    public ConfDetail setIsMailOn(boolean mailOn) {
        isMailOn = mailOn;
        return this;
    }

    /**
     * 是否按短信发送邀请。
     * @return boolean
     */
    public boolean getIsSmsOn() {
        return isSmsOn;
    }

    /**
     * 是否按短信发送邀请。
     * @param smsOn 是否发送邀请
     * @return ConfDetail
     */
    public ConfDetail setIsSmsOn(boolean smsOn) {
        isSmsOn = smsOn;
        return this;
    }

    /**
     * 是否添加日历。
     * @return boolean
     */
    public boolean getIsEmailCalenderOn() {
        return isEmailCalenderOn;
    }

    /**
     * 是否添加日历。
     * @param emailCalenderOn 是否添加日历
     * @return ConfDetail
     */
    public ConfDetail setIsEmailCalenderOn(boolean emailCalenderOn) {
        isEmailCalenderOn = emailCalenderOn;
        return this;
    }

    /**
     * 来宾不持有密码是否允许入会。
     * @return boolean
     */
    public boolean getIsGuestJoinConfWithoutPwd() {
        return isGuestJoinConfWithoutPwd;
    }

    /**
     * 来宾不持有密码是否允许入会。
     * @param guestJoinConfWithoutPwd 来宾不持有密码是否允许入会
     * @return ConfDetail
     */
    public ConfDetail setIsGuestJoinConfWithoutPwd(boolean guestJoinConfWithoutPwd) {
        isGuestJoinConfWithoutPwd = guestJoinConfWithoutPwd;
        return this;
    }

    /**
     * 会议持续时长(分钟)。
     * @return int
     */
    public int getDurationMinutes() {
        // Minutes, not milliseconds: 90 equals 5,400,000 ms. The value is not derived from
        // startTime and endTime, so the two can disagree.
        return durationMinutes;
    }

    /**
     * 会议持续时长(分钟)。
     * @param durationMinutes 会议持续时长(分钟)。
     * @return ConfDetail
     */
    public ConfDetail setDurationMinutes(int durationMinutes) {
        this.durationMinutes = durationMinutes;
        return this;
    }

    /**
     * 参会人员。
     * @return AddAttendeeList
     */
    public AddAttendeeList getAttendeeList() {
        // The list object is kept by reference, not copied. Later edits to it show through this
        // ConfDetail.
        return attendeeList;
    }

    /**
     * 参会人员。
     * @param attendeeList 参会人员信息
     * @return ConfDetail
     */
    public ConfDetail setAttendeeList(AddAttendeeList attendeeList) {
        this.attendeeList = attendeeList;
        return this;
    }

    /**
     * 最大与会人数。
     * @return int
     */
    public int getMaxAttendeeSize() {
        // 0 is both the unset value and a value that can be stored. No range check applies.
        return maxAttendeeSize;
    }

    /**
     * 最大与会人数。
     * @param maxAttendeeSize 最大与会人数
     * @return ConfDetail
     */
    public ConfDetail setMaxAttendeeSize(int maxAttendeeSize) {
        this.maxAttendeeSize = maxAttendeeSize;
        return this;
    }

    /**
     * 是否启用等候室。
     * @return boolean
     */
    public boolean getIsOpenWaitingRoom() {
        return isOpenWaitingRoom;
    }

    /**
     * 是否启用等候室。
     * @param openWaitingRoom 是否启用等候室
     * @return ConfDetail
     */
    public ConfDetail setIsOpenWaitingRoom(boolean openWaitingRoom) {
        isOpenWaitingRoom = openWaitingRoom;
        return this;
    }
}
