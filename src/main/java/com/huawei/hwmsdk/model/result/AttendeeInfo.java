/*
 * Extends MeetingAttendeeBaseInfo with one attendee's in-meeting state. This covers broadcast,
 * sharing, invite-to-share and roll-call flags, camera state, interpreter details, and whether the
 * attendee can be made co-host or audience. It also holds the meeting media type, local recording
 * permission and state, and speaking permission. Setters store values without checks and return
 * this as AttendeeInfo, so a chain started here keeps this type. AttendeeList carries these
 * objects as its page of results.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.LocalRecordState;
import com.huawei.hwmsdk.enums.ParticipantCameraState;

/**
 * 获取与会者对象实体属性（新）
 *
 */
public class AttendeeInfo extends MeetingAttendeeBaseInfo {
    /**
     * 是否正在广播
     */
    private boolean isBroadcasted;

    /**
     * 是否正在共享
     */
    private boolean isSharing;

    /**
     * 是否正在邀请共享
     */
    private boolean isInviteShare;

    /**
     * 摄像头的状态
     */
    private ParticipantCameraState cameraState;

    /**
     * 口译员信息对象
     */
    private InterpreInfo interpreInfo;

    /**
     * 是否可以设置成联席主持人
     */
    private boolean canBeSetAsCohost;

    /**
     * 是否可以设置成观众
     */
    private boolean canBeSetAsAudience;

    /**
     * 当前会议类型 {@link ConfMediaType}
     */
    private ConfMediaType confMediaType;

    /**
     * 是否拥有本地录制权限
     */
    private boolean hasLocalRecordPermission;

    /**
     * 参会者本地录制状态{@link LocalRecordState}
     */
    private LocalRecordState localRecordState;

    /**
     * 麦克风权限
     */
    private boolean allowSpeaking;

    /**
     * 是否正在点名
     */
    private boolean isRollCall;

    public boolean getIsBroadcasted() {
        return isBroadcasted;
    }

    public AttendeeInfo setIsBroadcasted(boolean isBroadcasted) {
        this.isBroadcasted = isBroadcasted;
        return this;
    }

    public boolean getIsSharing() {
        return isSharing;
    }

    public AttendeeInfo setIsSharing(boolean isSharing) {
        this.isSharing = isSharing;
        return this;
    }

    public boolean getIsInviteShare() {
        return isInviteShare;
    }

    public AttendeeInfo setIsInviteShare(boolean isInviteShare) {
        this.isInviteShare = isInviteShare;
        return this;
    }

    /**
     * Returns null until setCameraState is called, so a null here means no camera state has been
     * recorded.
     */
    public ParticipantCameraState getCameraState() {
        return cameraState;
    }

    public AttendeeInfo setCameraState(ParticipantCameraState cameraState) {
        this.cameraState = cameraState;
        return this;
    }

    public InterpreInfo getInterpreInfo() {
        return interpreInfo;
    }

    /**
     * The InterpreInfo reference is stored as passed, so later changes to that object are also
     * seen through getInterpreInfo.
     */
    public AttendeeInfo setInterpreInfo(InterpreInfo interpreInfo) {
        this.interpreInfo = interpreInfo;
        return this;
    }

    /**
     * The co-host and audience flags are independent; both can be true or both false at once,
     * since neither setter updates the other.
     */
    public boolean getCanBeSetAsCohost() {
        return canBeSetAsCohost;
    }

    public AttendeeInfo setCanBeSetAsCohost(boolean canBeSetAsCohost) {
        this.canBeSetAsCohost = canBeSetAsCohost;
        return this;
    }

    public boolean getCanBeSetAsAudience() {
        return canBeSetAsAudience;
    }

    public AttendeeInfo setCanBeSetAsAudience(boolean canBeSetAsAudience) {
        this.canBeSetAsAudience = canBeSetAsAudience;
        return this;
    }

    public ConfMediaType getConfMediaType() {
        return confMediaType;
    }

    public AttendeeInfo setConfMediaType(ConfMediaType confMediaType) {
        this.confMediaType = confMediaType;
        return this;
    }

    public boolean getHasLocalRecordPermission() {
        return hasLocalRecordPermission;
    }

    public AttendeeInfo setHasLocalRecordPermission(boolean hasLocalRecordPermission) {
        this.hasLocalRecordPermission = hasLocalRecordPermission;
        return this;
    }

    /**
     * Null until set and independent of hasLocalRecordPermission, so a recording state can be
     * stored even while the permission flag is false.
     */
    public LocalRecordState getLocalRecordState() {
        return localRecordState;
    }

    public AttendeeInfo setLocalRecordState(LocalRecordState localRecordState) {
        this.localRecordState = localRecordState;
        return this;
    }

    /**
     * Defaults to false, so an object built without setAllowSpeaking reports no speaking
     * permission.
     */
    public boolean getAllowSpeaking() {
        return allowSpeaking;
    }

    public AttendeeInfo setAllowSpeaking(boolean allowSpeaking) {
        this.allowSpeaking = allowSpeaking;
        return this;
    }

    public boolean getIsRollCall() {
        return isRollCall;
    }

    public AttendeeInfo setIsRollCall(boolean isRollCall) {
        this.isRollCall = isRollCall;
        return this;
    }

}
