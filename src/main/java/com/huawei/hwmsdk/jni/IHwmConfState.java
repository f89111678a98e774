package com.huawei.hwmsdk.jni;

/**
 * {@link  IHwmConfState}会议状态查询界面.
 */
public class IHwmConfState {


    /**
     * Created eagerly at class load. Every getter is an instance native method, and the class
     * holds no other fields, so each call reads current native state and repeated calls may
     * differ.
     */
    private static final IHwmConfState INSTANCE = new IHwmConfState();

    /**
     * Always returns the same instance.
     */
    public static IHwmConfState getInstance() {
        return INSTANCE;
    }

    /**
     * 设置会议状态结果通知回调函数
     *
     * @param notifyCallback MsgCallBack.[入参] 会议状态监听回调
     */
    public native void setConfStateNotifyCallback(long notifyCallback);

    /**
     * 获取会议信息
     *
     * @return string
     */

    public native String getMeetingInfo();

    /**
     * @return string
     */
    public native String getSelfConstantInfo();

    /**
     * 字段：本端是否已被静音
     *
     * @return boolean.
     */
    public native boolean getSelfIsMuted();

    /**
     * 字段：本端是否已举手
     *
     * @return boolean.
     */
    public native boolean getSelfHandup();

    /**
     * 字段：本端是否允许发言
     *
     * @return boolean.
     */
    public native boolean getSelfAllowSpeak();

    /**
     * @return String
     */
    public native String getSelfName();

    /**
     * @return int (ConfRole)
     */
    public native int getSelfRole();

    /**
     * @return boolean
     */
    public native boolean getSelfCanSwitchToAudience();

    /**
     * @return String
     */
    public native String getSelfInterpre();

    /**
     * @return boolean
     */
    public native boolean getSelfHasCloudRecordPermission();

    /**
     * @return boolean
     */
    public native boolean getSelfHasLocalRecordPermission();

    /**
     * @return boolean
     */
    public native boolean getSelfShareState();

    /**
     * @return boolean
     */
    public native boolean getSelfIsInviteShare();

    /**
     * 获取会议广播信息
     *
     * @return ConfBroadcast
     */
    public native String getConfBroadcastInfo();

    /**
     * 获取会议当前点名信息
     *
     * @return RollCallInfo
     */
    public native String getConfRollCallInfo();

    /**
     * These conference flags, down to getConfSupportInviteShare, are plain booleans fetched
     * natively on every call. Nothing is cached on the Java side.
     */
    public native boolean getConfIsAllMuted();

    public native boolean getConfIsAllowUnmute();

    public native boolean getConfIsLocked();

    public native boolean getConfIsShareLocked();

    public native boolean getConfIsForbiddenChat();

    public native boolean getConfIsPaused();

    public native boolean getConfSupportWatermark();

    public native boolean getConfSupportCohost();

    public native boolean getConfSupportInviteShare();

    /**
     * 获取当前与会者数量信息
     *
     * @return String
     */
    public native String getConfAttendeeSize();

    /**
     * 获取当前观众数量
     *
     * @return int
     */
    public native int getConfAudienceSize();

    /**
     * 获取举手列表
     *
     * @return String
     */
    public native String getConfHandpupInfo();

    /**
     * Boolean fetched natively on each call. The channel list itself comes from
     * getConfSimuInterpret as a String.
     */
    public native boolean getConfIsSimuInterpretOpened();

    /**
     * 获取同传通道列表
     *
     * @return String
     */
    public native String getConfSimuInterpret();

    /**
     * 获取观众视频窗口布局模式
     *
     * @return int
     */
    public native int getConfAudienceVideoLayout();

    /**
     * 获取是否允许观众入会
     *
     * @return boolean
     */
    public native boolean getConfIsAllowAudienceJoin();

    /**
     * 获取本地录制信息
     *
     * @return local record
     */
    public native String getConfLocalRecord();

    /**
     * 获取云录制信息
     *
     * @return cloud record
     */
    public native String getConfCloudRecord();

    /**
     * Boolean read natively on each call, like the other getConf flags.
     */
    public native boolean getConfSupportAiRecord();

    /**
     * Read natively on each call. Because the result can change between calls, read it again
     * rather than storing it.
     */
    public native boolean getConfHasHost();

    /**
     * Boolean fetched natively on each call, with no Java-side caching.
     */
    public native boolean getConfIsConnected();

    /**
     * 获取与会者列表(Json String)
     * AttendeeList
     *
     * @return AttendeeList
     */
    public native String getAttendeeList(); // json 字符串,需转换

    /**
     * Returns a String like getAttendeeList. Callers convert it themselves.
     */
    public native String getVideoAttendeeList();    // json 字符串,需转换

    /**
     * Returns a String, while getConfAudienceSize gives the count as an int.
     */
    public native String getAudienceList(); // json 字符串,需转换

    /**
     * Returns a String, and each call fetches it again from native code.
     */
    public native String getSpeakerList(); // json 字符串,需转换

    /**
     * 获取与会者信息
     *
     * @param userId 与会者ID
     * @return AttendeeInfo
     */
    public native String getAttendeeByUserId(int userId);

    /**
     * 会议是否支持等候区功能
     *
     * @return boolean
     */
    public native boolean getConfSupportWaitingRoom();

    /**
     * 会议是否已经打开等候室
     *
     * @return boolean
     */
    public native boolean getConfIsOpenWaitingRoom();

    /**
     * 会议入会用户限制类型查询
     *
     * @return ConfAllowJoinUserType
     */
    public native int getConfAllowJoinUserType();

    /**
     * 查询本端是否在等候区
     *
     * @return boolean
     */
    public native boolean getConfIsEnterWaitingRoom();

    /**
     * 获取等候区与会者列表
     *
     * @return String
     */
    public native String getWaitingList(); // json 字符串,需转换

    /**
     * 获取等候区用户信息
     *
     * @return WaitingRoomInfo
     */
    public native String getWaitingRoomInfo();

    /**
     * 查询本端是否是匿名状态
     *
     * @return boolean
     */
    public native boolean getSelfIsAnonymous();

    /**
     * 获取等候区与会者数量
     *
     * @return int
     */
    public native int getWaitingAttendeeSize();
}
