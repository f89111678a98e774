/*
 * Stand-in for the device-side native SDK (libhwm_sdk_ext.so and friends), which can't be had:
 * a Robolectric shadow of the conference-state natives of IHwmConfState. It records the notify
 * callback, on which ConfStandIn fires the state changes, and answers the getters from the
 * conference this client is in.
 */
package com.huawei.sdkstub;

import com.huawei.hwmsdk.jni.IHwmConfState;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Shadow of {@link IHwmConfState}.
 */
@Implements(IHwmConfState.class)
public class ShadowIHwmConfState {
    private static final String EMPTY = "{}";

    private static final String EMPTY_LIST = "{\"result\":[]}";

    @Implementation
    protected void setConfStateNotifyCallback(long notifyCallback) {
        ConfStandIn.stateNotifyHandle = notifyCallback;
    }

    @Implementation
    protected String getMeetingInfo() {
        return ConfStandIn.getMeetingInfo();
    }

    @Implementation
    protected String getSelfConstantInfo() {
        return ConfStandIn.getSelfConstantInfo();
    }

    @Implementation
    protected boolean getSelfIsMuted() {
        AttendeeInfo self = ConfStandIn.getSelf();
        return self != null && self.getIsMute();
    }

    @Implementation
    protected boolean getSelfHandup() {
        AttendeeInfo self = ConfStandIn.getSelf();
        return self != null && self.getIsHandup();
    }

    @Implementation
    protected boolean getSelfAllowSpeak() {
        AttendeeInfo self = ConfStandIn.getSelf();
        return self != null && self.getAllowSpeaking();
    }

    @Implementation
    protected String getSelfName() {
        return ConfStandIn.getSelfName();
    }

    @Implementation
    protected int getSelfRole() {
        AttendeeInfo self = ConfStandIn.getSelf();
        return self == null ? 0 : self.getRole().getValue();
    }

    @Implementation
    protected String getSelfInterpre() {
        return ConfStandIn.getSelfInterpre();
    }

    @Implementation
    protected boolean getSelfIsAnonymous() {
        AttendeeInfo self = ConfStandIn.getSelf();
        return self != null && self.getIsAnonymous();
    }

    @Implementation
    protected String getConfBroadcastInfo() {
        return ConfStandIn.getConfBroadcastInfo();
    }

    @Implementation
    protected String getConfRollCallInfo() {
        return ConfStandIn.getConfRollCallInfo();
    }

    @Implementation
    protected boolean getConfIsAllMuted() {
        return ConfStandIn.isAllMuted();
    }

    @Implementation
    protected boolean getConfIsAllowUnmute() {
        return ConfStandIn.isAllowUnmute();
    }

    @Implementation
    protected boolean getConfIsLocked() {
        return ConfStandIn.isLocked();
    }

    @Implementation
    protected boolean getConfSupportCohost() {
        return ConfStandIn.isInConf();
    }

    @Implementation
    protected boolean getConfHasHost() {
        return ConfStandIn.hasHost();
    }

    @Implementation
    protected boolean getConfIsConnected() {
        return ConfStandIn.isInConf();
    }

    @Implementation
    protected String getConfAttendeeSize() {
        return ConfStandIn.getConfAttendeeSize();
    }

    @Implementation
    protected String getConfHandpupInfo() {
        return ConfStandIn.getConfHandupInfo();
    }

    @Implementation
    protected boolean getConfIsPaused() {
        return ConfStandIn.isPaused();
    }

    @Implementation
    protected boolean getConfSupportWaitingRoom() {
        return ConfStandIn.isInConf();
    }

    @Implementation
    protected boolean getConfIsOpenWaitingRoom() {
        return ConfStandIn.isOpenWaitingRoom();
    }

    @Implementation
    protected boolean getConfIsEnterWaitingRoom() {
        return ConfStandIn.isEnterWaitingRoom();
    }

    @Implementation
    protected int getWaitingAttendeeSize() {
        return ConfStandIn.getWaitingAttendeeSize();
    }

    @Implementation
    protected int getConfAllowJoinUserType() {
        return ConfStandIn.getConfAllowJoinUserType();
    }

    @Implementation
    protected boolean getSelfHasCloudRecordPermission() {
        return ConfStandIn.hasCloudRecordPermission();
    }

    @Implementation
    protected boolean getSelfHasLocalRecordPermission() {
        return ConfStandIn.hasLocalRecordPermission();
    }

    @Implementation
    protected boolean getConfSupportAiRecord() {
        return ConfStandIn.isAiRecording();
    }

    @Implementation
    protected boolean getConfIsSimuInterpretOpened() {
        return ConfStandIn.isSimuInterpretOpened();
    }

    @Implementation
    protected boolean getConfIsAllowAudienceJoin() {
        return ConfStandIn.isAllowAudienceJoin();
    }

    @Implementation
    protected int getConfAudienceSize() {
        return ConfStandIn.getConfAudienceSize();
    }

    @Implementation
    protected int getConfAudienceVideoLayout() {
        return ConfStandIn.getConfAudienceVideoLayout();
    }

    @Implementation
    protected boolean getSelfCanSwitchToAudience() {
        return ConfStandIn.canSwitchToAudience();
    }

    @Implementation
    protected String getConfSimuInterpret() {
        return ConfStandIn.getConfSimuInterpret();
    }

    @Implementation
    protected String getConfLocalRecord() {
        return ConfStandIn.getConfLocalRecord();
    }

    @Implementation
    protected String getConfCloudRecord() {
        return ConfStandIn.getConfCloudRecord();
    }

    @Implementation
    protected String getAttendeeList() {
        return ConfStandIn.getAttendeeList(false);
    }

    @Implementation
    protected String getVideoAttendeeList() {
        return ConfStandIn.getAttendeeList(true);
    }

    @Implementation
    protected String getAudienceList() {
        return ConfStandIn.getAudienceList();
    }

    @Implementation
    protected String getSpeakerList() {
        return ConfStandIn.getSpeakerList();
    }

    @Implementation
    protected String getAttendeeByUserId(int userId) {
        return ConfStandIn.getAttendeeByUserId(userId);
    }

    @Implementation
    protected String getWaitingList() {
        return ConfStandIn.getWaitingList();
    }

    @Implementation
    protected String getWaitingRoomInfo() {
        return ConfStandIn.getWaitingRoomInfo();
    }

    // ---- chat muting, the share lock and the invitation to share ----

    @Implementation
    protected boolean getConfIsForbiddenChat() {
        return ConfStandIn.isChatForbidden();
    }

    @Implementation
    protected boolean getConfIsShareLocked() {
        return ConfStandIn.isShareLocked();
    }

    @Implementation
    protected boolean getSelfShareState() {
        AttendeeInfo self = ConfStandIn.getSelf();
        return self != null && self.getIsSharing();
    }

    @Implementation
    protected boolean getSelfIsInviteShare() {
        AttendeeInfo self = ConfStandIn.getSelf();
        return self != null && self.getIsInviteShare();
    }

    @Implementation
    protected boolean getConfSupportInviteShare() {
        return ConfStandIn.supportsShare();
    }

    @Implementation
    protected boolean getConfSupportWatermark() {
        return ConfStandIn.supportsShare();
    }
}
