package com.huawei.hwmsdk.jni;

import com.huawei.hwmsdk.enums.ClientRecordMode;
import com.huawei.hwmsdk.enums.CloudRecordType;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.param.GalleryModeItemParam;
import com.huawei.hwmsdk.model.param.GeneralWatchItemParam;
import com.huawei.hwmsdk.model.param.InviteHardTerminalParam;
import com.huawei.hwmsdk.model.param.LanguageChannelParam;
import com.huawei.hwmsdk.model.result.AddAttendeeList;

import java.util.List;

/**
 * {@link IHwmConfCtrl} 会控管理接口.
 */
public class IHwmConfCtrl {

    /**
     * Created eagerly at class load. All methods are instance native methods with no Java-side
     * state, so every call goes straight to native code. Int results follow the 0-success
     * convention. Per-user queries take the same userId plus the isLargeSmallStream flag.
     */
    private static final IHwmConfCtrl INSTANCE = new IHwmConfCtrl();

    /**
     * Always returns the same instance. The class has no other fields, so there is nothing to
     * initialize or reset here.
     */
    public static IHwmConfCtrl getInstance() {
        return INSTANCE;
    }

    /**
     * 设置会控操作结果通知回调函数
     *
     * @param resultCallback HWMConfCtrlResultCallback.[入参] 会控操作结果回调
     */
    public native void setConfCtrlResultCallback(long resultCallback);

    /**
     * 设置会控事件通知回调函数
     *
     * @param notifyCallback HWMConfCtrlNotifyCallback.[入参] 会控事件通知回调
     */
    public native void setConfCtrlNotifyCallback(long notifyCallback);

    /**
     * 设置本地视频信息通知回调
     *
     * @param videoInfoplaceCallback HWMLocalVideoInfoPlaceCallback.[入参] 本地视频信息通知回调
     */
    public native void setLocalVideoInfoNotifyCallback(long videoInfoplaceCallback);

    /**
     * 设置特殊视频信息通知回调
     *
     * @param videoInfoplaceCallback HWMSpecialVideoInfoPlaceCallback.[入参] 特殊视频信息通知回调
     */
    public native void setSpecialVideoInfoNotifyCallback(long videoInfoplaceCallback);

    /**
     * 设置一般视频信息通知回调
     *
     * @param videoInfoplaceCallback HWMNormalVideoInfoPlaceCallback.[入参] 一般视频信息通知回调
     */
    public native void setNormalVideoInfoNotifyCallback(long videoInfoplaceCallback);

    /**
     * 退出会议
     *
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int leaveConf();

    /**
     * 结束会议
     *
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int endConf();

    /**
     * 邀请与会者
     *
     * @param addAttendeeInfo AddAttendeeList.[入参] 邀请与会者参数
     * @return 0 数据设置成功,  其它设置失败.
     */
    public native int addAttendee(AddAttendeeList addAttendeeInfo);

    /**
     * 邀请硬终端
     *
     * @param inviteHardTerminalParam InviteHardTerminalParam.[入参] 邀请硬终端参数
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int inviteHardTerminal(InviteHardTerminalParam inviteHardTerminalParam);

    /**
     * 挂断与会者
     *
     * @param userId int.[入参] 要挂断的与会者ID
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int hangupAttendee(int userId);

    /**
     * 移除与会者
     *
     * @param userId int.[入参] 要移除的与会者ID
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int removeAttendee(int userId);

    /**
     * 广播与会者视频
     *
     * @param userId      int.[入参] 要广播的与会者ID
     * @param isBroadcast boolean.[入参] 是否广播
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int broadcastAttendee(int userId, boolean isBroadcast);

    /**
     * 请求与会者媒体数据状态为静音/取消静音
     *
     * @param userId  int.[入参] 与会者ID
     * @param isMuted boolean.[入参] 是否需要静音/取消静音: true表示静音; false表示取消静音
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int muteAttendee(int userId, boolean isMuted);

    /**
     * 申请主持人权
     *
     * @param conferenceHost String.[入参] 主持人密码
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int requestHostRole(String conferenceHost);

    /**
     * 释放主持人权限
     *
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int releaseHostRole();

    /**
     * 授予与会者主持人权限
     *
     * @param userId int.[入参] 与会者ID
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int grantHostRole(int userId);

    /**
     * 允许与会者自行取消静音
     *
     * @param enable boolean.[入参] 是否允许
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int allowAttendeeUnMute(boolean enable);

    /**
     * 锁定会议
     *
     * @param isLock boolean.[入参] 是否锁定
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int lockConf(boolean isLock);

    /**
     * 锁定共享
     *
     * @param isLock boolean.[入参] 是否锁定
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int lockShare(boolean isLock);

    /**
     * 解释员是否互听
     *
     * @param bInterpreterConfirm boolean.[入参] 是否互听
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int interpreterConfirm(boolean bInterpreterConfirm);

    /**
     * 主会场选择自己的语言通道
     *
     * @param item LanguageChannelParam.[入参] 语言通道信息
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int setLanguageChannel(LanguageChannelParam item);

    /**
     * 授予/取消与会者本地录制权限
     *
     * @param userId int.[入参] 与会者ID
     * @param allow  boolean.[入参] 授予/取消
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int localRecordGrantAttendee(int userId, boolean allow);

    /**
     * 设置会议本地录制模式
     *
     * @param mode ClientRecordMode.[入参] 本地录制模式
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int localRecordSetMode(ClientRecordMode mode);

    /**
     * 设置本地录制路径
     *
     * @param path String.[入参] 路径
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int setLocalRecordPath(String path);

    /**
     * 改变与会者角色
     *
     * @param userId   int.[入参] 与会者ID
     * @param attrRole ConfRole.[入参] 角色
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int switchRoleByHost(int userId, ConfRole attrRole);

    /**
     * 云录制操作
     *
     * @param recordType CloudRecordType.[入参] 录制操作类型
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int operateCloudRecord(CloudRecordType recordType);


    /**
     * 允许观众发言
     *
     * @param userId int.[入参] 与会者ID
     * @param allow  boolean.[入参] 允许或拒绝
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int allowAudienceSpeak(int userId, boolean allow);

    /**
     * 设置是否允许观众入会
     *
     * @param allow boolean.[入参] 允许或拒绝
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int allowAudienceJoin(boolean allow);

    /**
     * 设置联席主持人
     *
     * @param userId int.[入参] 与会者ID
     * @param allow  boolean.[入参] 允许或拒绝
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int setCohostRight(int userId, boolean allow);

    /**
     * 与会者重命名
     *
     * @param userId  int.[入参] 与会者ID
     * @param newName String.[入参] 与会者新名称
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int rename(int userId, String newName);

    /**
     * 设置与会者禁止聊天权限
     *
     * @param allow boolean.[入参] 允许或拒绝
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int muteChat(boolean allow);

    /**
     * 会议静音/取消静音
     *
     * @param allow       boolean.[入参] 允许或拒绝
     * @param allowUnMute boolean.[入参] 允许与会者自行取消静音
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int muteAllAttendee(boolean allow, boolean allowUnMute);

    /**
     * 发起/放下举手者手
     *
     * @param userId     int.[入参] 与会者ID
     * @param attraisdhd boolean.[入参] 发起或放下
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int attendeeHandsup(int userId, boolean attraisdhd);

    /**
     * 暂停/取消会议
     *
     * @param bPause boolean.[入参] 允许或拒绝
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int pauseConf(boolean bPause);

    /**
     * 开启/关闭AI会议录制
     *
     * @param record boolean.[入参] 开启或关闭
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int aiConfRecord(boolean record);

    /**
     * 看一个
     *
     * @param userId int.[入参] 与会者ID
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int watch(int userId);

    /**
     * 切换到语音激励模式
     *
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int switchToActiveSpkMode();

    /**
     * 切换到宫格模式
     *
     * @param galleryModeItemList List<GalleryModeItemParam>.[入参] 与会者列表
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int switchToGalleryMode(List<GalleryModeItemParam> galleryModeItemList);

    /**
     * 切换到共享模式
     *
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int switchToShareMode();

    /**
     * 允许单个等候区与会者入会
     *
     * @param userId int.[入参] 与会者ID
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int allowWaitingAttendeeEnter(int userId);

    /**
     * 允许所有等候区与会者入会
     *
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int allowAllWaitingAttendeeEnter();

    /**
     * 普通布局设置
     *
     * @param generalWatchItemList List<GeneralWatchItemParam>.[入参] 与会者列表
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int generalWatch(List<GeneralWatchItemParam> generalWatchItemList);

    /**
     * 单个等候区与会者移出等候室
     *
     * @param userId int.[入参] 与会者ID
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int removeWaitingAttendee(int userId);

    /**
     * 所有等候区与会者移出等候室
     *
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int removeAllWaitingAttendee();


    /**
     * 将与会者移入等候室
     *
     * @param userId int.[入参] 与会者ID
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int moveToWaitingRoom(int userId);

    /**
     * 打开或关闭等候室
     *
     * @param isOpenWaitingRoom boolean.[入参] 打开或关闭
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int openWaitingRoom(boolean isOpenWaitingRoom);

    /**
     * 更新会议入会用户限制
     *
     * @param allowOutUser ConfAllowJoinUserType.[入参] 会议入会用户类型
     * @return int. 0 数据设置成功,  其它设置失败.
     */
    public native int updateAllowJoinUserType(ConfAllowJoinUserType allowOutUser);

    /**
     * 获取音频qos信息（json）
     */
    public native String getAudioQOSInfo();

    /**
     * 获取视频qos信息（json）
     */
    public native String getVideoQOSInfo();

    /**
     * 获取与会者视频窗口显示的名称
     *
     * @param userId             与会者ID
     * @param isLargeSmallStream 是否大小流
     */
    public native String getVideoNameByUserId(int userId, boolean isLargeSmallStream);

    /**
     * Per-user flag for the video window, keyed by the same userId and isLargeSmallStream pair as
     * getVideoNameByUserId. The value is read natively on each call, not cached.
     */
    public native boolean getVideoIsMuteByUserId(int userId, boolean isLargeSmallStream);

    /**
     * Same key pair as the other per-user video queries. Returns a boolean read natively on each
     * call.
     */
    public native boolean getVideoIsHandupByUserId(int userId, boolean isLargeSmallStream);

    /**
     * 是否主讲人
     *
     * @param userId 与会者ID
     */
    public native boolean getVideoIsHighLightByUserId(int userId);

    /**
     * Same userId and isLargeSmallStream key as its neighbours. Unlike
     * getVideoIsHighLightByUserId, this query takes the stream flag.
     */
    public native boolean getVideoIsProcessCircleByUserId(int userId, boolean isLargeSmallStream);

    /**
     * 是否显示默认画面
     *
     * @param userId             与会者ID
     * @param isLargeSmallStream 是否大小流
     */
    public native boolean getVideoIsCoverImageByUserId(int userId, boolean isLargeSmallStream);

    /**
     * 获取与会者视频的网络质量
     */
    public native int getVideoNetQualityByUserId(int userId, boolean isLargeSmallStream);

    /**
     * Local counterpart of getVideoNameByUserId. It takes no userId or stream flag because it
     * always refers to the local video.
     */
    public native String getLocalVideoName();

    /**
     * Local counterpart of getVideoIsMuteByUserId, with no arguments.
     */
    public native boolean getLocalVideoIsMute();

    /**
     * Local counterpart of getVideoIsHandupByUserId. Read natively on each call.
     */
    public native boolean getLocalVideoIsHandup();

    /**
     * Local counterpart of getVideoIsHighLightByUserId.
     */
    public native boolean getLocalVideoIsHighLight();

    /**
     * Local counterpart of getVideoIsProcessCircleByUserId. Boolean read natively on each call.
     */
    public native boolean getLocalVideoIsProcessCircle();

    /**
     * Local counterpart of getVideoIsCoverImageByUserId.
     */
    public native boolean getLocalVideoIsCoverImage();

    /**
     * 获取本地视频的网络质量
     */
    public native int getLocalVideoNetQuality();

    /**
     * 获取特权视频userID
     */
    public native int getSpecialVideoUserId();

    /**
     * 邀请与会者共享
     */
    public native int inviteShare(int userId, boolean isLargeSmallStream);

    /**
     * 答复邀请别人共享
     *
     * @param accept true接受 false拒绝
     * @param userId 被邀请共享人的userid
     */
    public native int answerInviteShare(boolean accept, int userId);

    /**
     * Returns the audience size as a String, whereas IHwmConfState.getConfAudienceSize returns an
     * int. Callers must parse this one themselves.
     */
    public native String getAudienceSizeInfo();
}
