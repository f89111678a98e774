/*
 * Implements IHwmConfStateNotifyCallback with an empty body for each change notice about the local
 * user, the conference flags, the recording and interpretation info, the attendee, audience,
 * speaker and waiting lists, and the waiting-room settings. A subclass overrides only the notices
 * it uses and inherits no-ops for the rest. The class stores none of the values it receives, so it
 * cannot answer later queries about the current state. Any override that needs a running picture
 * must keep its own fields and update them in each relevant method.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.enums.AudienceLayoutType;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.jni.callback.IHwmConfStateNotifyCallback;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;
import com.huawei.hwmsdk.model.result.BroadcastInfo;
import com.huawei.hwmsdk.model.result.CloudRecordInfo;
import com.huawei.hwmsdk.model.result.ConfHandupInfo;
import com.huawei.hwmsdk.model.result.InterpreInfo;
import com.huawei.hwmsdk.model.result.LocalRecordInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.RollCallInfo;
import com.huawei.hwmsdk.model.result.SimuInterpretInfo;
import com.huawei.hwmsdk.model.result.SpeakerList;

/**
 * 实现IHwmConfStateNotifyCallback接口，可以接收IHwmConfStateNotifyCallback的回调事件，此类为ConfStateNotifyCallback重写方法
 */
public class ConfStateNotifyCallback implements IHwmConfStateNotifyCallback {
    /**
     * The whole MeetingInfo object is ignored here. An override that keeps the reference should
     * note that this base never copies or checks it.
     */
    @Override
    public void onMeetingInfoChanged(MeetingInfo meetingInfo) {}

    /**
     * The methods named onSelf… report changes to the local participant alone, such as mute,
     * hand-up, speak permission, name, role, interpretation, recording permission and share state.
     * Each one receives just the new value and no previous value, so an override that needs the
     * transition must remember the previous value itself.
     */
    @Override
    public void onSelfIsMutedChanged(boolean isMuted) {}

    @Override
    public void onSelfHandupChanged(boolean isHandup) {}

    @Override
    public void onSelfAllowSpeakChanged(boolean isAllowSpeak) {}

    @Override
    public void onSelfNameChanged(String name) {}

    @Override
    public void onSelfRoleChanged(ConfRole confRole) {}

    @Override
    public void onSelfCanSwitchToAudienceChanged(boolean canSwitchAudience) {}

    @Override
    public void onSelfInterpreChanged(InterpreInfo selfInterpreInfo) {}

    @Override
    public void onSelfHasCloudRecordPermissionChanged(boolean selfHasCloudRecordPermission) {}

    @Override
    public void onSelfHasLocalRecordPermissionChanged(boolean selfHasLocalRecordPermission) {}

    @Override
    public void onSelfShareStateChanged(boolean isShare) {}

    @Override
    public void onSelfIsInviteShareChanged(boolean isInviteShare) {}

    /**
     * The methods named onConf… carry conference-wide flags and info objects. Every one is empty
     * here, so a listener built on this class shows no lock, mute-all, pause, watermark or cohost
     * change unless the matching method is overridden.
     */
    @Override
    public void onConfHasHostChanged(boolean hasHost) {}

    @Override
    public void onConfBroadcastInfoChanged(BroadcastInfo broadcastInfo) {}

    @Override
    public void onConfRollCallInfoChanged(RollCallInfo rollCallInfo) {}

    @Override
    public void onConfIsAllMutedChanged(boolean isConfAllMuted) {}

    @Override
    public void onConfIsSupportSubtitleChanged(boolean isConfSupportSubtitle) {}

    @Override
    public void onConfIsAllowUnmuteChanged(boolean isConfAllowUnmute) {}

    @Override
    public void onConfIsLockedChanged(boolean isConfLocked) {}

    @Override
    public void onConfIsShareLockedChanged(boolean isConfShareLocked) {}

    @Override
    public void onConfIsForbiddenChatChanged(boolean isConfForbiddenChat) {}

    @Override
    public void onConfIsPausedChanged(boolean isConfPaused) {}

    @Override
    public void onConfSupportWatermarkChanged(boolean isConfSupportWatermark) {}

    @Override
    public void onConfSupportCohostChanged(boolean isConfSupportCohost) {}

    /**
     * The attendee-size object and the plain audience count come through separate methods. An
     * override that shows totals must combine them itself.
     */
    @Override
    public void onConfAttendeeSizeChanged(AttendeeSizeInfo attendeeSizeInfo) {}

    @Override
    public void onConfAudienceSizeChanged(int audienceSize) {}

    @Override
    public void onConfHandpupInfoChanged(ConfHandupInfo hudtnfo) {}

    @Override
    public void onConfSimuInterpretChanged(SimuInterpretInfo simuInterpretInfo) {}

    @Override
    public void onConfIsSimuInterpretOpenedChanged(boolean isConfSimuInterpreterOpen) {}

    @Override
    public void onConfAudienceVideoLayoutChanged(AudienceLayoutType audienceVideoLayout) {}

    @Override
    public void onConfIsAllowAudienceJoinChanged(boolean isAllowAudienceJoin) {}

    @Override
    public void onConfLocalRecordChanged(LocalRecordInfo localRecordInfo) {}

    @Override
    public void onConfCloudRecordChanged(CloudRecordInfo confCloudRecordInfo) {}

    @Override
    public void onConfSupportAiRecordChanged(boolean isSupportAiRecord) {}

    /**
     * The attendee, video-attendee, audience and waiting lists all arrive as AttendeeList in
     * separate methods. Each call passes its list as a whole, and since nothing is kept here, an
     * override decides whether it replaces or merges the lists.
     */
    @Override
    public void onAttendeeListChanged(AttendeeList info) {}

    @Override
    public void onVideoAttendeeListChanged(AttendeeList attendeeList) {}

    @Override
    public void onAudienceListChanged(AttendeeList audienceList) {}

    @Override
    public void onSpeakerListChanged(SpeakerList info) {}

    @Override
    public void onConfSupportWaitingRoomChanged(boolean isSupportAiRecord) {}

    @Override
    public void onConfIsOpenWaitingRoomChanged(boolean isEnterWaitingRoom) {}

    /**
     * The allowed join type is dropped, so an override is needed to react when the conference
     * changes who may join.
     */
    @Override
    public void onConfAllowJoinTypeChanged(ConfAllowJoinUserType allowUserType) {}

    @Override
    public void onWaitingListChanged(AttendeeList waitingInfoList) {}

    @Override
    public void onConfSupportInviteShareFuncChanged(boolean isSupportAiRecord) {}
}
