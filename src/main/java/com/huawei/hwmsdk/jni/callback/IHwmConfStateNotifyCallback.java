/*
 * Declares the conference-state notifications an implementation receives. Some concern the local
 * user, such as mute, hand-up, speaking permission, name, role, sharing and recording permissions.
 * Others concern the conference as a whole, such as host, lock, mute policy, waiting room,
 * interpretation, recording, and the attendee and audience lists. Each method takes exactly one
 * argument, mostly a boolean flag or a single info object, and returns nothing, so an
 * implementation cannot answer through these calls. Four list notifications share the AttendeeList
 * type, so the method called, not the argument type, separates attendees, video attendees,
 * audience and waiting list.
 */
package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmsdk.enums.AudienceLayoutType;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfRole;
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
 * 会议状态通知接口
 *
 */
public interface IHwmConfStateNotifyCallback {
    // 会议信息改变通知
    void onMeetingInfoChanged(MeetingInfo info);

    // 本人静音状态改变通知
    void onSelfIsMutedChanged(boolean isMuted);

    // 本人举手状态改变通知
    void onSelfHandupChanged(boolean isMuted);

    // 本人允许发言状态改变通知
    void onSelfAllowSpeakChanged(boolean isAllowSpeak);

    // 本人昵称改变通知
    void onSelfNameChanged(String name);

    // 本人用户角色改变通知
    void onSelfRoleChanged(ConfRole role);

    // 本人转旁听状态改变通知
    void onSelfCanSwitchToAudienceChanged(boolean canSwitchToAudience);

    // 本人同声传译改变通知
    void onSelfInterpreChanged(InterpreInfo info);

    // 本人录制权限改变通知
    void onSelfHasCloudRecordPermissionChanged(boolean HasRecordPermission);
    /**
     * Local-record permission comes through its own boolean, apart from the cloud-record
     * permission above. An implementation tracking both must handle the two calls independently.
     * Fuller local-record state arrives separately through onConfLocalRecordChanged.
     */
    void onSelfHasLocalRecordPermissionChanged(boolean HasLocalRecordPermission);

    // 本人共享状态改变通知
    void onSelfShareStateChanged(boolean isSharing);

    // 本人邀请成员共享通知
    void onSelfIsInviteShareChanged(boolean isInvite);

    // 会议有无主持人改变通知
    void onConfHasHostChanged(boolean hasHost);

    // 会议广播信息改变通知
    void onConfBroadcastInfoChanged(BroadcastInfo info);

    // 会议点名信息改变通知
    void onConfRollCallInfoChanged(RollCallInfo info);

    // 会议全场静音状态改变通知
    void onConfIsAllMutedChanged(boolean isAllMuted);

    // 会议是否支持字幕改变通知
    void onConfIsSupportSubtitleChanged(boolean isSupportSubtitle);

    // 会议允许解除静音策略改变通知
    void onConfIsAllowUnmuteChanged(boolean isAllowUnmute);

    // 会议是否锁定改变通知
    void onConfIsLockedChanged(boolean isLocked);

    // 会议是否锁定共享改变通知
    void onConfIsShareLockedChanged(boolean isShareLocked);

    // 会议是否禁止聊天改变通知
    void onConfIsForbiddenChatChanged(boolean isForbiddenChat);

    // 会议是否为暂停态变更
    void onConfIsPausedChanged(boolean isPause);

    // 是否支持会议水印
    void onConfSupportWatermarkChanged(boolean isSupoortWatermark);

    // 是否支持联席主持人
    void onConfSupportCohostChanged(boolean isSupport);

    // 参会人数改变通知
    void onConfAttendeeSizeChanged(AttendeeSizeInfo info);

    // 旁听人数改变通知
    void onConfAudienceSizeChanged(int count);

    // 举手信息改变通知
    void onConfHandpupInfoChanged(ConfHandupInfo info);

    // 会议同声传译信息改变通知
    void onConfSimuInterpretChanged(SimuInterpretInfo info);

    // 会议同声传译开关改变通知
    void onConfIsSimuInterpretOpenedChanged(boolean isOpened);

    // 旁听视频宫格布局类型改变通知
    void onConfAudienceVideoLayoutChanged(AudienceLayoutType layoutType);

    // 会议是否允许旁听加入改变通知
    void onConfIsAllowAudienceJoinChanged(boolean isAllowAudienceJoin);

    // 会议本地录制权限和状态变化通知
    void onConfLocalRecordChanged(LocalRecordInfo info);

    // 会议云录制权限和状态变化通知
    void onConfCloudRecordChanged(CloudRecordInfo info);

    // 云录制是否支持AI纪要
    void onConfSupportAiRecordChanged(boolean isSupportAiRecord);

    // 与会者列表改变通知
    void onAttendeeListChanged(AttendeeList info);

    // 视频与会者列表改变通知
    void onVideoAttendeeListChanged(AttendeeList info);

    // 旁听列表改变通知
    void onAudienceListChanged(AttendeeList info);

    // 演讲者列表改变通知
    void onSpeakerListChanged(SpeakerList info);

    // 是否支持等候室改变通知
    void onConfSupportWaitingRoomChanged(boolean isSupportWaitingRoom);

    // 是否启用等候室改变通知
    void onConfIsOpenWaitingRoomChanged(boolean isOpenWaitingRoom);

    // 新用户允许加入会议类型改变通知
    void onConfAllowJoinTypeChanged(ConfAllowJoinUserType allowJoinType);

    // 等候室列表改变通知
    void onWaitingListChanged(AttendeeList info);

    // 支持邀请共享功能改变通知
    void onConfSupportInviteShareFuncChanged(boolean isSupportInviteShareFunc);
}
