/*
 * Stand-in for the device-side native SDK (libhwm_sdk_ext.so and friends), which can't be had:
 * a Robolectric shadow of the in-conference control natives of IHwmConfCtrl. It records the result
 * and notify callbacks and hands each request to ConfStandIn, which checks the caller's role,
 * changes the conference and answers on those callbacks; the per-user video queries and the
 * audience size read the same conference.
 */
package com.huawei.sdkstub;

import com.huawei.hwmsdk.enums.ClientRecordMode;
import com.huawei.hwmsdk.enums.CloudRecordType;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.jni.IHwmConfCtrl;
import com.huawei.hwmsdk.model.param.LanguageChannelParam;
import com.huawei.hwmsdk.model.param.GalleryModeItemParam;
import com.huawei.hwmsdk.model.param.GeneralWatchItemParam;
import com.huawei.hwmsdk.model.param.InviteHardTerminalParam;
import com.huawei.hwmsdk.model.result.AddAttendeeList;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

/**
 * Shadow of {@link IHwmConfCtrl}.
 */
@Implements(IHwmConfCtrl.class)
public class ShadowIHwmConfCtrl {
    @Implementation
    protected void setConfCtrlResultCallback(long resultCallback) {
        ConfStandIn.ctrlResultHandle = resultCallback;
    }

    @Implementation
    protected void setConfCtrlNotifyCallback(long notifyCallback) {
        ConfStandIn.ctrlNotifyHandle = notifyCallback;
    }

    @Implementation
    protected int leaveConf() {
        return ConfStandIn.leaveConf();
    }

    @Implementation
    protected int endConf() {
        return ConfStandIn.endConf();
    }

    @Implementation
    protected int addAttendee(AddAttendeeList addAttendeeInfo) {
        return ConfStandIn.addAttendee(addAttendeeInfo);
    }

    @Implementation
    protected int hangupAttendee(int userId) {
        return ConfStandIn.hangupAttendee(userId);
    }

    @Implementation
    protected int removeAttendee(int userId) {
        return ConfStandIn.removeAttendee(userId);
    }

    @Implementation
    protected int broadcastAttendee(int userId, boolean isBroadcast) {
        return ConfStandIn.broadcastAttendee(userId, isBroadcast);
    }

    @Implementation
    protected int muteAttendee(int userId, boolean isMuted) {
        return ConfStandIn.muteAttendee(userId, isMuted);
    }

    @Implementation
    protected int requestHostRole(String conferenceHost) {
        return ConfStandIn.requestHostRole(conferenceHost);
    }

    @Implementation
    protected int releaseHostRole() {
        return ConfStandIn.releaseHostRole();
    }

    @Implementation
    protected int grantHostRole(int userId) {
        return ConfStandIn.grantHostRole(userId);
    }

    @Implementation
    protected int allowAttendeeUnMute(boolean enable) {
        return ConfStandIn.allowAttendeeUnMute(enable);
    }

    @Implementation
    protected int pauseConf(boolean bPause) {
        return ConfStandIn.pauseConf(bPause);
    }

    @Implementation
    protected int openWaitingRoom(boolean isOpenWaitingRoom) {
        return ConfStandIn.openWaitingRoom(isOpenWaitingRoom);
    }

    @Implementation
    protected int moveToWaitingRoom(int userId) {
        return ConfStandIn.moveToWaitingRoom(userId);
    }

    @Implementation
    protected int allowWaitingAttendeeEnter(int userId) {
        return ConfStandIn.allowWaitingAttendeeEnter(userId);
    }

    @Implementation
    protected int allowAllWaitingAttendeeEnter() {
        return ConfStandIn.allowAllWaitingAttendeeEnter();
    }

    @Implementation
    protected int removeWaitingAttendee(int userId) {
        return ConfStandIn.removeWaitingAttendee(userId);
    }

    @Implementation
    protected int removeAllWaitingAttendee() {
        return ConfStandIn.removeAllWaitingAttendee();
    }

    @Implementation
    protected int updateAllowJoinUserType(ConfAllowJoinUserType allowOutUser) {
        return ConfStandIn.updateAllowJoinUserType(allowOutUser);
    }

    @Implementation
    protected int operateCloudRecord(CloudRecordType recordType) {
        return ConfStandIn.operateCloudRecord(recordType);
    }

    @Implementation
    protected int localRecordGrantAttendee(int userId, boolean allow) {
        return ConfStandIn.localRecordGrantAttendee(userId, allow);
    }

    @Implementation
    protected int localRecordSetMode(ClientRecordMode mode) {
        return ConfStandIn.localRecordSetMode(mode);
    }

    @Implementation
    protected int setLocalRecordPath(String path) {
        return ConfStandIn.setLocalRecordPath(path);
    }

    @Implementation
    protected int aiConfRecord(boolean record) {
        return ConfStandIn.aiConfRecord(record);
    }

    @Implementation
    protected int interpreterConfirm(boolean bInterpreterConfirm) {
        return ConfStandIn.interpreterConfirm(bInterpreterConfirm);
    }

    @Implementation
    protected int setLanguageChannel(LanguageChannelParam item) {
        return ConfStandIn.setLanguageChannel(item);
    }

    @Implementation
    protected int switchRoleByHost(int userId, ConfRole attrRole) {
        return ConfStandIn.switchRoleByHost(userId, attrRole);
    }

    @Implementation
    protected int allowAudienceSpeak(int userId, boolean allow) {
        return ConfStandIn.allowAudienceSpeak(userId, allow);
    }

    @Implementation
    protected int allowAudienceJoin(boolean allow) {
        return ConfStandIn.allowAudienceJoin(allow);
    }

    @Implementation
    protected int lockConf(boolean isLock) {
        return ConfStandIn.lockConf(isLock);
    }

    @Implementation
    protected int setCohostRight(int userId, boolean allow) {
        return ConfStandIn.setCohostRight(userId, allow);
    }

    @Implementation
    protected int rename(int userId, String newName) {
        return ConfStandIn.rename(userId, newName);
    }

    @Implementation
    protected int muteAllAttendee(boolean allow, boolean allowUnMute) {
        return ConfStandIn.muteAllAttendee(allow, allowUnMute);
    }

    @Implementation
    protected int attendeeHandsup(int userId, boolean attraisdhd) {
        return ConfStandIn.attendeeHandsup(userId, attraisdhd);
    }

    @Implementation
    protected String getAudioQOSInfo() {
        return ConfStandIn.getAudioQosInfo();
    }

    @Implementation
    protected String getVideoQOSInfo() {
        return ConfStandIn.getVideoQosInfo();
    }

    @Implementation
    protected String getVideoNameByUserId(int userId, boolean isLargeSmallStream) {
        return ConfStandIn.nameInfo(ConfStandIn.getAttendee(userId));
    }

    @Implementation
    protected boolean getVideoIsMuteByUserId(int userId, boolean isLargeSmallStream) {
        AttendeeInfo attendee = ConfStandIn.getAttendee(userId);
        return attendee != null && attendee.getIsMute();
    }

    @Implementation
    protected boolean getVideoIsHandupByUserId(int userId, boolean isLargeSmallStream) {
        AttendeeInfo attendee = ConfStandIn.getAttendee(userId);
        return attendee != null && attendee.getIsHandup();
    }

    @Implementation
    protected String getLocalVideoName() {
        return ConfStandIn.nameInfo(ConfStandIn.getSelf());
    }

    @Implementation
    protected boolean getLocalVideoIsMute() {
        AttendeeInfo self = ConfStandIn.getSelf();
        return self != null && self.getIsMute();
    }

    @Implementation
    protected boolean getLocalVideoIsHandup() {
        AttendeeInfo self = ConfStandIn.getSelf();
        return self != null && self.getIsHandup();
    }

    @Implementation
    protected String getAudienceSizeInfo() {
        return ConfStandIn.getAudienceSizeInfo();
    }

    // ---- chat muting, share lock and invitation, hard terminals, the view and the video info ----

    @Implementation
    protected void setLocalVideoInfoNotifyCallback(long videoInfoplaceCallback) {
        ConfStandIn.localVideoHandle = videoInfoplaceCallback;
    }

    @Implementation
    protected void setSpecialVideoInfoNotifyCallback(long videoInfoplaceCallback) {
        ConfStandIn.specialVideoHandle = videoInfoplaceCallback;
    }

    @Implementation
    protected void setNormalVideoInfoNotifyCallback(long videoInfoplaceCallback) {
        ConfStandIn.normalVideoHandle = videoInfoplaceCallback;
    }

    @Implementation
    protected int muteChat(boolean allow) {
        return ConfStandIn.muteChat(allow);
    }

    @Implementation
    protected int lockShare(boolean isLock) {
        return ConfStandIn.lockShare(isLock);
    }

    @Implementation
    protected int inviteShare(int userId, boolean isLargeSmallStream) {
        return ConfStandIn.inviteShare(userId, isLargeSmallStream);
    }

    @Implementation
    protected int answerInviteShare(boolean accept, int userId) {
        return ConfStandIn.answerInviteShare(accept, userId);
    }

    @Implementation
    protected int inviteHardTerminal(InviteHardTerminalParam inviteHardTerminalParam) {
        return ConfStandIn.inviteHardTerminal(inviteHardTerminalParam);
    }

    @Implementation
    protected int watch(int userId) {
        return ConfStandIn.watch(userId);
    }

    @Implementation
    protected int generalWatch(List<GeneralWatchItemParam> generalWatchItemList) {
        return ConfStandIn.generalWatch(generalWatchItemList);
    }

    @Implementation
    protected int switchToGalleryMode(List<GalleryModeItemParam> galleryModeItemList) {
        return ConfStandIn.switchToGalleryMode(galleryModeItemList);
    }

    @Implementation
    protected int switchToActiveSpkMode() {
        return ConfStandIn.switchToActiveSpkMode();
    }

    @Implementation
    protected int switchToShareMode() {
        return ConfStandIn.switchToShareMode();
    }

    @Implementation
    protected int getSpecialVideoUserId() {
        return ConfStandIn.getSpecialVideoUserId();
    }

    @Implementation
    protected boolean getVideoIsHighLightByUserId(int userId) {
        return Boolean.TRUE.equals(ConfStandIn.getVideoInfo(userId, "isHighLight"));
    }

    @Implementation
    protected boolean getVideoIsProcessCircleByUserId(int userId, boolean isLargeSmallStream) {
        return Boolean.TRUE.equals(ConfStandIn.getVideoInfo(userId, "isProcess"));
    }

    @Implementation
    protected boolean getVideoIsCoverImageByUserId(int userId, boolean isLargeSmallStream) {
        return Boolean.TRUE.equals(ConfStandIn.getVideoInfo(userId, "isCover"));
    }

    @Implementation
    protected int getVideoNetQualityByUserId(int userId, boolean isLargeSmallStream) {
        Object level = ConfStandIn.getVideoInfo(userId, "level");
        return level == null ? ConfStandIn.NET_LOST : (Integer) level;
    }

    @Implementation
    protected boolean getLocalVideoIsHighLight() {
        return Boolean.TRUE.equals(ConfStandIn.getVideoInfo(null, "isHighLight"));
    }

    @Implementation
    protected boolean getLocalVideoIsProcessCircle() {
        return Boolean.TRUE.equals(ConfStandIn.getVideoInfo(null, "isProcess"));
    }

    @Implementation
    protected boolean getLocalVideoIsCoverImage() {
        return Boolean.TRUE.equals(ConfStandIn.getVideoInfo(null, "isCover"));
    }

    @Implementation
    protected int getLocalVideoNetQuality() {
        Object level = ConfStandIn.getVideoInfo(null, "level");
        return level == null ? ConfStandIn.NET_LOST : (Integer) level;
    }
}
